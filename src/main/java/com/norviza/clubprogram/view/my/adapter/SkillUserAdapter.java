/*
 * Lists one user's skill offers. Each row shows the open condition, a whole-diamond price per unit
 * and a description, and a badge picked from the summon type code. The order button appears only
 * when the signed-in user is not the owner passed to the constructor and does not have sex 2.
 */
package com.norviza.clubprogram.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;

public class SkillUserAdapter extends BaseQuickAdapter<SkillTemplateData, BaseViewHolder> {
    String userId;
    public SkillUserAdapter(String userId) {

        super(R.layout.item_skill_user);
        this.userId=userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillTemplateData item) {

        helper
                .setText(R.id.tv_skillCondition, item.getOpenCondition())
                .setText(R.id.tv_diamondPriceAndUnit, Double.valueOf(item.getDiamond()).intValue() + "钻" + "/" + item.getUnit())
                .setText(R.id.tv_desc, item.getDescription());
        // The order button's color, icon, background and text are reset on every bind because
        // holders are reused between rows.
        helper.setTextColor(R.id.tv_order, mContext.getResources().getColor(R.color.white))
                .setGone(R.id.iv_icon, false);
        helper.setBackgroundRes(R.id.tv_order, R.drawable.shape_order)
                .setText(R.id.tv_order, "下单");

        // Only codes "6" through "10" set a badge; any other code leaves the tv_skillType
        // background as it already was.
        switch (item.getSummonType()) {
            case "6":

                helper.setBackgroundRes(R.id.tv_skillType, R.mipmap.item_living);
                break;
            case "7":
                helper.setBackgroundRes(R.id.tv_skillType, R.mipmap.item_viewing);
                break;
            case "8":
                helper.setBackgroundRes(R.id.tv_skillType, R.mipmap.item_teach);
                break;
            case "9":
                helper.setBackgroundRes(R.id.tv_skillType, R.mipmap.item_dubbing);
                break;
            case "10":
                helper.setBackgroundRes(R.id.tv_skillType, R.mipmap.item_secondary);
                break;
            default:
                break;

        }
        // addOnClickListener routes order-button taps to the adapter's item-child click listener;
        // the hidden branch registers nothing.
        if(!MyApplication.getInstance().getUserInfo().getUserId().equals(userId)&&MyApplication.getInstance().getUserInfo().getSex()!=2) {
            //不是自己
            helper.setGone(R.id.tv_order,true).addOnClickListener(R.id.tv_order);
        }else{
            helper.setGone(R.id.tv_order,false);
        }
    }



}
