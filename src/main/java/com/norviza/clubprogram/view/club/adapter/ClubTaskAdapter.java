/*
 * Shows task strings and marks one row, matched by layout position, through the root layout's
 * selected state; the first row starts selected.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;

import java.util.List;

public class ClubTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = 0;

    public ClubTaskAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_task, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String content) {
        holder.setText(R.id.task_text, content);
        LinearLayout layout = holder.getView(R.id.root_layout);
        if (holder.getLayoutPosition()== selectedPosition){
            layout.setSelected(true);
        }else {
            layout.setSelected(false);
        }
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        // A full refresh rebinds every row, which clears the old row's selected state as well as
        // setting the new one.
        notifyDataSetChanged();
    }
}
