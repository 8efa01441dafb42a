/*
 * Binds one row of the fragment history: the gift name, the creation time and the fragment change.
 */
package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.FragmentDetailData;

public class LuckyBagFragmentItemAdapter extends BaseQuickAdapter<FragmentDetailData, BaseViewHolder> {
    public LuckyBagFragmentItemAdapter() {
        super(R.layout.item_lucky_bag_fragment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FragmentDetailData item) {

        helper.setText(R.id.id_tv_summary,item.getGiftName());
        helper.setText(R.id.id_tv_today_date, item.getGmtCreate());
        // The count arrives as a string and is parsed as a long. A value of "5" shows "+5心动碎片",
        // and a negative value keeps its own minus sign. A non-numeric string makes parseLong
        // throw NumberFormatException.
        if (Long.parseLong(item.getFragmentsCount()) > 0){
            helper.setText(R.id.id_tv_pos_name,"+"+item.getFragmentsCount() + "心动碎片");
        }else{
            helper.setText(R.id.id_tv_pos_name,item.getFragmentsCount() + "心动碎片");
        }


    }
}
