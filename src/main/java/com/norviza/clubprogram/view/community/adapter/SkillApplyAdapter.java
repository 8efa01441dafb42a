/*
 * Binds SkillTemplateData into item_apply_skill tiles whose look follows an adapter-wide
 * applyState. State 3 is an edit mode: each tile is clickable and shows an open or closed toggle
 * based on its own status. States 1, 2 and 4 hide the toggle and tint the tile deep or light. Each
 * row also picks an icon and a toggle left margin from its summon type.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;

import java.util.List;

public class SkillApplyAdapter extends BaseQuickAdapter<SkillTemplateData, BaseViewHolder> {

    /**
     * Shared by all rows. Change it through setApplyState so the list rebinds.
     */
    private int applyState;

    /**
     * notifyDataSetChanged reruns convert on each visible row, which switches the tiles between
     * their edit and apply looks.
     */
    public void setApplyState(int applyState) {
        this.applyState = applyState;
        notifyDataSetChanged();
    }

    public SkillApplyAdapter(int applyState, @Nullable List<SkillTemplateData> data) {
        super(R.layout.item_apply_skill, data);
        this.applyState = applyState;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillTemplateData item) {
        if (applyState == 3) {//编辑
            helper.setGone(R.id.iv_status_button, true);
            helper.addOnClickListener(R.id.selected_layout);
            // Status values other than 0 and 1 leave the tile background and toggle image as the
            // recycled view had them.
            switch (item.getStatus()) {
                case 0:
                    helper.setBackgroundRes(R.id.selected_layout, R.drawable.comm_btn_shape_red);
                    helper.setImageResource(R.id.iv_status_button, R.drawable.btn_skill_close);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.selected_layout, R.drawable.comm_btn_shape_red_checked);
                    helper.setImageResource(R.id.iv_status_button, R.drawable.btn_skill_open);
                    break;
            }
        } else {//申请
            helper.setGone(R.id.iv_status_button, false);
            // States 1 and 4 share the deep background and 2 uses the light one. Any other state
            // sets no background.
            switch (applyState) {
                case 1:
                    helper.setBackgroundRes(R.id.selected_layout, R.drawable.comm_btn_shape_red_deep);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.selected_layout, R.drawable.comm_btn_shape_red_light);
                    break;
                case 4:
                    helper.setBackgroundRes(R.id.selected_layout, R.drawable.comm_btn_shape_red_deep);
                    break;
            }
        }
        int ivIcon = 0;
        // Starts at 0 so that unknown types reset the margin. For example, a type "0" row gets
        // leftMargin 0 even if its view last held a hug tile at dp27.
        int margin = 0;
        switch (item.getSummonType()) {
            case "6":
                ivIcon = R.drawable.img_apply_skill_fly;
                margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp23);
                break;
            case "7":
                ivIcon = R.drawable.img_apply_skill_hr;
                margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp23);
                break;
            case "8":
                ivIcon = R.drawable.img_apply_skill_flower;
                margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp18);
                break;
            case "9":
                ivIcon = R.drawable.img_apply_skill_kiss;
                margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp18);
                break;
            case "10":
                ivIcon = R.drawable.img_apply_skill_hug;
                margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp27);
                break;
        }
        // Unknown skill types keep the icon's current background
        if (ivIcon != 0) {
            helper.setBackgroundRes(R.id.iv_skill_icon, ivIcon);
        }
        ImageView statusImage = helper.getView(R.id.iv_status_button);
        // The cast assumes the toggle's parent is a FrameLayout in the item layout. The margin is
        // written on every bind, so a row never inherits a previous item's offset.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusImage.getLayoutParams();
        params.leftMargin = margin;
        statusImage.setLayoutParams(params);
    }
}
