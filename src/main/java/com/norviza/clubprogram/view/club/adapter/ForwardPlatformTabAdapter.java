/*
 * Draws a row of platform name tabs and highlights the one whose holder position equals
 * selectedPosition. Because that index starts at 0, the first tab is highlighted before any
 * selection is made.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.ForwardPlatformInfoData;

public class ForwardPlatformTabAdapter extends BaseQuickAdapter<ForwardPlatformInfoData, BaseViewHolder> {

    public ForwardPlatformTabAdapter() {
        super(R.layout.item_forward_platform_tab);
    }

    /**
     * A single selection index is kept in the adapter, not on the items.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, ForwardPlatformInfoData item) {
        helper.setText(R.id.tv_platform_name, item.getPlatformName());

        if (selectedPosition == helper.getPosition()) {
            helper.setTextColor(R.id.tv_platform_name, Color.parseColor("#FFFF56AB"));
        } else {
            helper.setTextColor(R.id.tv_platform_name, Color.parseColor("#FFFFFFFF"));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh recolours both the old and the new tab; the colours are opaque ARGB, pink
        // for the selected tab and white for the rest.
        notifyDataSetChanged();
    }
}
