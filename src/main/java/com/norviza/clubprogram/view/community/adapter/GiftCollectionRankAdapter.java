/*
 * Binds rank list rows with an avatar, a two-digit rank number and a nickname, and registers
 * cl_rank for the owner's child click listener.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.widget.AvatarFrameView;

import java.text.DecimalFormat;

public class GiftCollectionRankAdapter extends BaseQuickAdapter<RankItemBean, BaseViewHolder>  {
    public GiftCollectionRankAdapter() {
        super(R.layout.item_gift_collection);

    }

    @Override
    protected void convert(BaseViewHolder helper, RankItemBean item) {
        TextView numberTv = helper.getView(R.id.tv_rank_number);

        AvatarFrameView avatarView= helper.getView(R.id.afv_rank_avatar);
        // Only the avatar URL varies; the remaining arguments are the same for every row.
        avatarView.setAvatar(item.getUser().getAvatar(),null,2,0);
        // The first three ranks are shown elsewhere, so this list starts at rank 4
        int pos = helper.getAdapterPosition()+4;
        numberTv.setVisibility(View.VISIBLE);
        // DecimalFormat("00") pads to two digits: adapter position 0 prints 04, position 8 prints
        // 12, and ranks above 99 print in full.
        numberTv.setText(new DecimalFormat("00").format(pos));
        helper.setText(R.id.tv_rank_nickname, item.getUser().getNickname());
        helper.addOnClickListener(R.id.cl_rank);
    }

}
