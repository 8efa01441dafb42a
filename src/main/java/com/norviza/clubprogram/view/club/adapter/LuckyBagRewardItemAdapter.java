/*
 * Binds one reward history row and sets only the reward name and its creation time. No child click
 * targets are registered.
 */
package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.FragmentRewardData;

public class LuckyBagRewardItemAdapter extends BaseQuickAdapter<FragmentRewardData, BaseViewHolder> {
    public LuckyBagRewardItemAdapter() {
        super(R.layout.item_lucky_bag_reward_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FragmentRewardData item) {

        helper.setText(R.id.id_tv_summary,item.getRewardName());
        helper.setText(R.id.id_tv_today_date,item.getGmtCreate());
    }
}
