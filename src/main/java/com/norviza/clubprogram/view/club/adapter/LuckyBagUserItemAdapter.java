/*
 * Binds one prize in the user's lucky bag collection. A prize not yet obtained shows its shadow
 * logo on a plain background. An obtained prize shows its real picture on a highlighted
 * background. The label, price and name are filled the same way as in the lucky bag contents list.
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

public class LuckyBagUserItemAdapter extends BaseQuickAdapter<LuckyBagDetailItemBean,BaseViewHolder> {

    public LuckyBagUserItemAdapter() {
        super(R.layout.item_lucky_bag_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyBagDetailItemBean item) {

        ImageView mIvUrl = helper.getView(R.id.id_iv_url);
        ImageView mIvLabelUrl = helper.getView(R.id.id_iv_icon_label);

        // The label shows only for a non-empty URL and is hidden otherwise, so recycled rows drop
        // a stale label.
        if (!StringUtils.isEmptyOrNull(item.getLabelUrl())){
            mIvLabelUrl.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mIvLabelUrl,item.getLabelUrl());
        }else{
            mIvLabelUrl.setVisibility(View.GONE);
        }

        TextView mIdTvZS = helper.getView(R.id.id_tv_zs);
        FrameLayout mIdLlValue = helper.getView(R.id.id_ll_pos_value);

        mIdTvZS.setText(item.getDiamond());
        helper.setText(R.id.tv_name,item.getName());
        mIdLlValue.setVisibility(View.GONE);
        // An isGet value of 0 means not obtained, and any other value counts as obtained. Both
        // branches set the picture and the background, so a recycled row never keeps the other
        // state's look.
        if (item.getIsGet() == 0){
            helper.setBackgroundRes(R.id.id_ll_pos_item, R.mipmap.shape_f5f5f5_20dp);
            ImageLoader.loadImage((ImageView) helper.getView(R.id.id_iv_url), item.getShadowLogo());
        }else{
            // An obtained prize uses the animated cartoon URL when it has one and falls back to
            // the static logo when it is empty.
            if (StringUtils.isEmptyOrNull(item.getCartoonUrl())) {
                ImageLoader.loadImage((ImageView) helper.getView(R.id.id_iv_url), item.getLogo());
            } else {
                ImageLoader.loadAnimatedImage(mIvUrl,item.getCartoonUrl());
            }

            helper.setBackgroundRes(R.id.id_ll_pos_item,R.mipmap.bg_white_circle_ff7_20dp);
        }
    }
}
