package com.norviza.clubprogram.view.club.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.CheckGameData;

import java.util.List;

/**
 * Holds its own reference to the list given to the base adapter so remove can edit it. setData
 * hands the new list to the base adapter as well, so both stay the same list.
 */
public class CheckGameAdapter extends BaseQuickAdapter<CheckGameData, BaseViewHolder> {
    private List<CheckGameData> items;

    public CheckGameAdapter(List<CheckGameData> items) {
        super(R.layout.adapter_club_check, items);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder holder, CheckGameData data) {
        TextView vipText = holder.getView(R.id.read_text);
        vipText.setText(data.getTotalDiamond());
        vipText.setTextColor(Color.parseColor("#FFEBC2"));
        vipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_quyuecoin_small, 0);
        holder.setText(R.id.gift_text, data.getPunishmentContent());
        holder.addOnClickListener(R.id.submit_text);
    }

    public void setData(List<CheckGameData> items) {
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
