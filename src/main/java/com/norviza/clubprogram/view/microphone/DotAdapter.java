/*
 * Renders one page-indicator dot per integer in its list and gives the selected shape to the dot
 * whose value equals selectedPosition. When the list holds 0..n-1, as the gift dialog builds it,
 * an item's value equals its position. setSelectedPosition stores the new index and redraws every
 * dot.
 */
package com.norviza.clubprogram.view.microphone;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;

import java.util.List;

public class DotAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public int selectedPosition = 0;

    public DotAdapter(@Nullable List<Integer> list) {
        super(R.layout.item_dot, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer data) {
        TextView dot = baseViewHolder.getView(R.id.dot);
        // The Integer is unboxed for the comparison, so values compare numerically; with
        // selectedPosition 2, only the item 2 gets the selected shape.
        if (data == selectedPosition) {
            dot.setBackgroundResource(R.drawable.selected_dot_shape);
        } else {
            dot.setBackgroundResource(R.drawable.normal_dot_shape);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh, so both the old and the new dot are redrawn.
        notifyDataSetChanged();
    }
}
