/*
 * Shows one shop product per row in its own dress-up layout: main image, product name and a
 * diamond price. The tip image, description and selection overlay are hidden on every bind, so
 * these rows never show them.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.CommodityBean;

public class DressUpCommodityAdapter extends BaseQuickAdapter<CommodityBean, BaseViewHolder> {

    public DressUpCommodityAdapter() {
        super(R.layout.layout_item_dress_up_commodity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommodityBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView iv_tips = helper.getView(R.id.iv_tips);

        ImageLoader.loadImage(ivAvatar, item.getMainImageUrl());

        // Hidden on every bind, because products carry no label image here.
        iv_tips.setVisibility(View.GONE);

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_price = helper.getView(R.id.tv_price);

        FrameLayout fl_selected = helper.getView(R.id.fl_selected);
        tv_name.setText(item.getProductName());
        tv_desc.setVisibility(View.GONE);
        tv_price.setVisibility(View.VISIBLE);
        // The sale price in diamonds followed by the unit: 50 shows "50钻石".
        tv_price.setText(item.getSaleDiamond() + "钻石");

        fl_selected.setVisibility(View.GONE);
    }

}
