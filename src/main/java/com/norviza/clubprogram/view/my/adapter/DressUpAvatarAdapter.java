/*
 * Shows one avatar frame per row in the shared dress-up layout: its image, an optional label
 * image, a name, either a price or an activity description, and a selection overlay. It uses the
 * avatar image view and hides circle_single, the reverse of the bubble adapter, which binds the
 * same layout. No list is passed to the constructor, so items arrive later through the base
 * adapter's data setters.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.AvatarFrameBean;

public class DressUpAvatarAdapter extends BaseQuickAdapter<AvatarFrameBean, BaseViewHolder> {

    public DressUpAvatarAdapter() {
        super(R.layout.layout_item_dress_up);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AvatarFrameBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView iv_tips = helper.getView(R.id.iv_tips);
        ImageLoader.loadImage(ivAvatar, item.getImage());
        // setGone with true makes a view visible and with false makes it gone, so this row shows
        // iv_avatar and hides circle_single.
        helper.setGone(R.id.iv_avatar, true);
        helper.setGone(R.id.circle_single, false);

        // A null or empty label URL hides the tip image; otherwise the tip image is shown and
        // loaded.
        if (!StringUtils.isEmptyOrNull(item.getLabelUrl())) {
            iv_tips.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(iv_tips, item.getLabelUrl());
        } else {
            iv_tips.setVisibility(View.GONE);
        }

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_price = helper.getView(R.id.tv_price);
        FrameLayout fl_selected = helper.getView(R.id.fl_selected);
        tv_name.setText(item.getName());
        // Type 1 is priced per period: diamond 100 with expireDays 7 shows "100钻石/7天". Any other
        // type shows the activity description instead.
        if (item.getType() == 1) {
            tv_desc.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(item.getDiamond() + "钻石/" + item.getExpireDays() + "天");

        } else {
            tv_price.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(item.getActivityDesc());
        }


        // Both states are set, so a recycled row never keeps the overlay of an item selected
        // earlier.
        if (item.isSelected()) {
            fl_selected.setVisibility(View.VISIBLE);
        } else {
            fl_selected.setVisibility(View.GONE);
        }
    }

}
