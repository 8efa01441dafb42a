/*
 * Renders one logistics tracking entry per row with its time and text, and hides the bottom view
 * on the entry flagged as the last.
 */
package com.norviza.clubprogram.view.my.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.LogisticsListData;

import java.util.List;

public class CommodityCourierAdapter extends BaseQuickAdapter<LogisticsListData, BaseViewHolder> {
    public CommodityCourierAdapter(@Nullable List<LogisticsListData> data) {
        super(R.layout.layout_item_courier,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsListData item) {
        helper.setText(R.id.tv_courier_time, item.getLogisticsList().getTime());
        helper.setText(R.id.tv_content, item.getLogisticsList().getContext());
        // Both states are set, so a recycled row that was last before gets v_bottom back when it
        // is not.
        helper.getView(R.id.v_bottom).setVisibility(item.getLastOne()?View.GONE:View.VISIBLE);
    }
}
