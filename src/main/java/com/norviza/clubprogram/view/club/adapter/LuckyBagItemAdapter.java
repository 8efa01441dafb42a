/*
 * Binds one prize in a lucky bag's contents: the name, the diamond price, an optional corner
 * label, an animated or still picture, and the winning chance as a whole percent. Visibility of
 * the label and of the price container is set on every bind, so recycled rows do not keep it from
 * earlier items.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.LuckyBagDetailItemBean;

public class LuckyBagItemAdapter extends BaseQuickAdapter<LuckyBagDetailItemBean,BaseViewHolder> {

    public LuckyBagItemAdapter() {
        super(R.layout.item_lucky_bag_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyBagDetailItemBean item) {
//录入数据
        ImageView mImgUrl = helper.getView(R.id.id_iv_url);
        ImageView mIvIconLabel = helper.getView(R.id.id_iv_icon_label);

        // The label shows only when its URL is non-empty. Otherwise it is hidden, so a recycled
        // row drops the previous item's label.
        if (!StringUtils.isEmptyOrNull(item.getLabelUrl())){
            mIvIconLabel.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mIvIconLabel,item.getLabelUrl());
        }else{
            mIvIconLabel.setVisibility(View.GONE);
        }

        TextView mIdTvZS = helper.getView(R.id.id_tv_zs);
        FrameLayout mIdLlValue = helper.getView(R.id.id_ll_pos_value);

        mIdTvZS.setText(item.getDiamond());
        helper.setText(R.id.tv_name,item.getName());
        mIdLlValue.setVisibility(View.GONE);

        // A non-empty cartoon URL is played as an animation. Without one, the static logo is
        // loaded instead.
        if (StringUtils.isEmptyOrNull(item.getCartoonUrl())) {
            ImageLoader.loadImage((ImageView) helper.getView(R.id.id_iv_url), item.getLogo());
        } else {
            ImageLoader.loadAnimatedImage(mImgUrl,item.getCartoonUrl());
        }
        // The fraction is scaled and then truncated by the int cast. For example, 0.125 becomes
        // 12.5, then 12, shown as "12%".
        helper.setText(R.id.id_tv_image_zl,(int) (item.getWinningPrecent() * 100.0) + "%");
        helper.setGone(R.id.id_tv_image_zl,true);
        helper.setGone(R.id.id_tv_fragment_count,true);
        helper.setText(R.id.id_tv_fragment_count,item.getFragmentsCount() + "个心动碎片");

    }
}
