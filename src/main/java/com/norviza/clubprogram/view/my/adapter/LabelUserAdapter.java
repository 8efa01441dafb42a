/*
 * Lists labels whose look depends on the type passed at construction. Type 1 shows a check icon
 * and white text for chosen labels and color_FF2D00 text for the rest. Any other type shows every
 * label in white without a check icon.
 */
package com.norviza.clubprogram.view.my.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.my.LabelData;

import java.util.List;

public class LabelUserAdapter extends BaseQuickAdapter<LabelData, BaseViewHolder> {
    /**
     * Fixed at construction; only the value 1 turns on selection styling.
     */
    int type;

    public LabelUserAdapter(@Nullable List<LabelData> data, int type) {
        super(R.layout.layout_item_label_user, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelData item) {
        // setVisible hides with INVISIBLE, so the check icon keeps its space when it is not shown.
        helper.setText(R.id.tv_label, item.getName())
                .setVisible(R.id.iv_select, type == 1 && item.isChoose());
        if (type == 1) {
            if (item.isChoose()) {
                helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.white));
            } else {
                helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.color_FF2D00));
            }
        } else {
            // mContext is the base adapter's context, used here to read the color resource.
            helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.white));
        }
    }
}
