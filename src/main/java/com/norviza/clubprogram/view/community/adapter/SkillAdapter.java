/*
 * Binds SkillTemplateData rows into item_skill. Each row shows the condition, a whole-diamond
 * price per unit, the description and a type image chosen by summon type. It also shows an action
 * button whose look depends on listType. With listType 0 the button reflects whether the other
 * user has opened the skill and whether an invitation is pending. Any other listType shows an
 * order button.
 */
package com.norviza.clubprogram.view.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;

import java.util.List;

public class SkillAdapter extends BaseQuickAdapter<SkillTemplateData, BaseViewHolder> {

    /**
     * A value of 0 selects the invite layout, and any other value selects the order layout.
     */
    private int listType;

    public SkillAdapter(List<SkillTemplateData> list, int listType) {
        super(R.layout.item_skill, list);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillTemplateData item) {
        // The diamond value goes through Double and is truncated, so 30.9 shows as 30 followed by
        // the diamond word and the unit.
        helper.setText(R.id.tv_morlification, item.getOpenCondition())
                .setText(R.id.tv_price, Double.valueOf(item.getDiamond()).intValue() + "钻/" + item.getUnit())
                .setText(R.id.tv_content, item.getDescription());
        // Summon types other than 0 and 6 to 10 set no background, so the view keeps whatever a
        // recycled row last gave it.
        switch (item.getSummonType()) {
            case "6":
                helper.setBackgroundRes(R.id.iv_type, R.drawable.img_skill_user_fly);
                break;
            case "7":
                helper.setBackgroundRes(R.id.iv_type, R.drawable.img_skill_com_hr);
                break;
            case "8":
                helper.setBackgroundRes(R.id.iv_type, R.drawable.img_skill_com_flower);
                break;
            case "9":
                helper.setBackgroundRes(R.id.iv_type, R.drawable.img_skill_com_kiss);
                break;
            case "10":
                helper.setBackgroundRes(R.id.iv_type, R.drawable.img_skill_com_hug);
                break;
            case "0":
                helper.setBackgroundRes(R.id.iv_type, R.drawable.img_skill_user_hr);
                break;
        }
        if (listType == 0) {
            if (item.getStatus() == 1) {//技能已开通
                // Only opened skills register the button for child clicks. is_send 0 gives the
                // blue invite label and 1 gives the orange confirm label. Other values leave the
                // label and background unchanged.
                helper.addOnClickListener(R.id.btn_option)
                        .setTextColor(R.id.btn_option, mContext.getResources().getColor(R.color.white))
                        .setGone(R.id.tv_tip, false);
                switch (item.getIs_send()) {
                    case 0:
                        helper.setBackgroundRes(R.id.btn_option, R.drawable.bg_round_btn_blue)
                                .setText(R.id.btn_option, "发送邀请");
                        break;
                    case 1:
                        helper.setBackgroundRes(R.id.btn_option, R.drawable.bg_round_btn_orange)
                                .setText(R.id.btn_option, "确认发送");
                        break;
                }
            } else {
                helper.setGone(R.id.tv_tip, true)
                        .setBackgroundRes(R.id.btn_option, 0)
                        .setTextColor(R.id.btn_option, mContext.getResources().getColor(R.color.black_22))
                        .setText(R.id.btn_option, "对方未开通");
            }
        } else {
            helper.setTextColor(R.id.btn_option, mContext.getResources().getColor(R.color.white))
                    .setGone(R.id.tv_tip, false);
            helper.setBackgroundRes(R.id.btn_option, R.drawable.bg_round_btn_blue)
                    .setText(R.id.btn_option, "下单");
        }
    }
}
