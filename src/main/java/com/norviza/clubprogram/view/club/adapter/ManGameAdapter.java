package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.GameStatus;

import java.util.List;

import app.util.TimeUtils;

/**
 * Holds its own reference to the list given to the base adapter so remove can edit it. setData
 * hands the new list to the base adapter as well, so both stay the same list.
 */
public class ManGameAdapter extends BaseQuickAdapter<GameStatus, BaseViewHolder> {
    private List<GameStatus> items;

    public ManGameAdapter(List<GameStatus> items) {
        super(R.layout.adapter_club_manage_game, items);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameStatus data) {
        holder.setText(R.id.gift_text, data.getPunishmentContent())
                .setText(R.id.speaker_text, data.getNickname())
                .setText(R.id.end_time_text, TimeUtils.formatDateTime(data.getEndTime()));
        holder.addOnClickListener(R.id.stop_text);
    }

    public void setData(List<GameStatus> items) {
        this.items = items;
        setNewData(items);
    }

    @Override
    public  void remove(int position){
        if(position > items.size()-1){
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
}
