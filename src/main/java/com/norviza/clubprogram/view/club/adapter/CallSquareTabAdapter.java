/*
 * Renders tab titles whose text colour follows each item's selected flag: pink when selected,
 * white otherwise.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.SkillTabItemBean;

public class CallSquareTabAdapter extends BaseQuickAdapter<SkillTabItemBean, BaseViewHolder> {
    public CallSquareTabAdapter() {
        // Reuses the gift collection tab layout; only tv_tab_title is bound here.
        super(R.layout.item_gift_collection_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillTabItemBean item) {
        // 标题
        helper.setText(R.id.tv_tab_title, item.getTitle());

        // 选中状态
        if (item.isSelected()) {
            // Both branches set a colour, so a recycled row never keeps the previous item's
            // highlight.
            helper.setTextColor(R.id.tv_tab_title, Color.parseColor("#FF56AB"));
        } else {
            helper.setTextColor(R.id.tv_tab_title, Color.parseColor("#FFFFFF"));
        }

    }
}
