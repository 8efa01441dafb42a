/*
 * Binds the items of the heart-fragment exchange list: the icon, the remark, the fragment cost and
 * an optional remaining-days label. Taps on the exchange view go to the adapter's child click
 * listener.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.LuckyBagFragmentItemBean;

public class LuckyBagFragmentAdapter extends BaseQuickAdapter<LuckyBagFragmentItemBean,BaseViewHolder> {

    public LuckyBagFragmentAdapter() {
        super(R.layout.item_lucky_bag_fragment_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyBagFragmentItemBean item) {

        ImageView ivIcon = helper.getView(R.id.id_iv_url);
        // The boolean passed to setGone is the visible flag, so the bag name shows only for goods
        // type 4 and is hidden for every other type.
        if (item.getGoodsType() == 4){
            helper.setGone(R.id.id_tv_bagname,true);
        }else{
            helper.setGone(R.id.id_tv_bagname,false);
        }
        // Goods type 1 icons load as animations, and every other type loads as a still image.
        if (item.getGoodsType() == 1) {
            ImageLoader.loadAnimatedImage(ivIcon, item.getIconUrl());
        } else {
            ImageLoader.loadImage(ivIcon, item.getIconUrl());
        }


        // For example, a value of 3 shows "3天". Zero or a negative value hides the label.
        if (item.getExpirationDays() > 0) {
            helper.setGone(R.id.id_tv_today_date,true);
            helper.setText(R.id.id_tv_today_date, item.getExpirationDays() + "天");
        } else {
            helper.setGone(R.id.id_tv_today_date,false);
        }

        helper.setText(R.id.tv_name,item.getRemark());
        helper.setText(R.id.id_tv_fragment_count, item.getFragmentsCount() + "个心动碎片");
        helper.addOnClickListener(R.id.id_pos_exchange);
    }
}
