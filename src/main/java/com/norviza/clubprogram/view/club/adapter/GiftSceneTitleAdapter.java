/*
 * Lists gift scene titles. The selected scene's title turns pink and its present label becomes
 * visible, while the others are white with the label invisible.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;

public class GiftSceneTitleAdapter extends BaseQuickAdapter<GiftSceneTemplateData, BaseViewHolder> {

    public GiftSceneTitleAdapter() {
        super(R.layout.item_gift_scene_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftSceneTemplateData item) {

        helper.setText(R.id.tv_scene_title, item.getCollectionName());
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_scene_title, Color.parseColor("#FF56AB"));
            // In the unselected case the label is made invisible rather than gone, so it keeps its
            // space and titles do not shift when the selection moves.
            helper.setVisible(R.id.v_present_label, true);
        } else {
            helper.setTextColor(R.id.tv_scene_title, mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.v_present_label, false);
        }
    }
}
