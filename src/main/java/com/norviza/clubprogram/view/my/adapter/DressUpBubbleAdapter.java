/*
 * Shows one chat bubble decoration per row in the same dress-up layout as avatar frames: the
 * bubble image, an optional label image, a name, either a price or an activity description, and a
 * selection overlay. It hides iv_avatar and shows circle_single, so the two adapters can share one
 * layout file.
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
import com.norviza.clubprogram.entiy.my.DecorationBean;

public class DressUpBubbleAdapter extends BaseQuickAdapter<DecorationBean, BaseViewHolder> {

    public DressUpBubbleAdapter() {
        super(R.layout.layout_item_dress_up);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DecorationBean item) {

        ImageView iv_tips = helper.getView(R.id.iv_tips);
        // The reverse of the avatar adapter: iv_avatar is gone and circle_single is visible, and
        // the decoration image goes into iv_bubble.
        helper.setGone(R.id.iv_avatar, false);
        helper.setGone(R.id.circle_single, true);

        ImageView image = helper.getView(R.id.iv_bubble);
        ImageLoader.loadUrl(image, item.getImage());

        // A null or empty label URL hides the tip image, so a recycled row drops a previous row's
        // label.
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
        // Type 1 shows diamonds per number of days, for example 30 and 3 give "30钻石/3天". Other
        // types show the activity description and hide the price.
        if (item.getType() == 1) {
            tv_desc.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(item.getDiamond() + "钻石/" + item.getExpireDays() + "天");

        } else {
            tv_price.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(item.getActivityDesc());
        }


        // The overlay follows isSelected in both directions, so a rebind after a selection change
        // updates it.
        if (item.isSelected()) {
            fl_selected.setVisibility(View.VISIBLE);
        } else {
            fl_selected.setVisibility(View.GONE);
        }
    }

}
