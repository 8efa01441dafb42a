/*
 * Binds one card in the user's bag: the picture, the expiry text, and the name with its quantity,
 * as in "nameX3".
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;
import app.util.TimeUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.BagCardBean;

public class MyBagAdapter extends BaseQuickAdapter<BagCardBean, BaseViewHolder> {


    public MyBagAdapter() {
        super(R.layout.layout_item_mybag_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, BagCardBean item) {
        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_car), item.getImageUrl());
        // An expiry timestamp of 0 means the card never expires and shows "永久". Any other value is
        // formatted as a date-time with "失效" appended.
        if (item.getExpireTimestamp() == 0) {
            helper.setText(R.id.tv_title, "永久");
        } else {
            helper.setText(R.id.tv_title, TimeUtils.formatDateTime(item.getExpireTimestamp()) + "失效");
        }

        helper.setText(R.id.id_tv_summary, item.getName() + "X" + item.getNumber());
    }
}
