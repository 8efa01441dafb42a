/*
 * Shows one invited user per row: avatar with the app logo as placeholder, nickname, a badge and
 * status that depend on sex, then invite time and income as given. Sex 1 gets the blue background,
 * the VIP icon and a recharge status. Every other value gets the pink background, the charm level
 * icon and a verification status.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;

public class InviteRecordListAdapter extends BaseQuickAdapter<InviteSummaryItemBean, InviteRecordListAdapter.InviteRecordViewHolder> {

    public InviteRecordListAdapter() {
        super(R.layout.layout_item_invite_record);
    }

    @Override
    protected void convert(InviteRecordViewHolder helper, InviteSummaryItemBean item) {
//        展示数据
        ImageLoader.loadWithPlaceholder((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar(), R.mipmap.ic_app_logo);
        ((TextView) helper.getView(R.id.tv_nickname)).setText(item.getNickname());
//        性别
        FrameLayout sex_bg = helper.getView(R.id.sex_bg);
        // Only sex 1 gets the blue oval; 0, 2 or any other value gets the pink one.
        sex_bg.setBackgroundResource(item.getSex() == 1 ? R.drawable.bg_oval_63c8ff : R.drawable.bg_oval_ff6699);
//        等级
        ImageView iv_tag = helper.getView(R.id.iv_tag);
//        状态
        TextView tv_status = helper.getView(R.id.tv_status);
        if (item.getSex() == 1) {
            //        男生 VIP
            ImageLoader.loadIcon(iv_tag, AppUtils.getVipIcon(item.getVip()));
            // In this branch rechargeOrVerified equal to 1 means recharged; in the other branch it
            // means verified. Both use color_FF2D00, while the other case uses a color for each
            // branch.
            if (item.getRechargeOrVerified() == 1) {
                //                男生已充值
                tv_status.setText("已充值");
                tv_status.setTextColor(tv_status.getResources().getColor(R.color.color_FF2D00));
            } else {
                //                男生未充值
                tv_status.setText("未充值");
                tv_status.setTextColor(Color.parseColor("#63C8FF"));
            }
        } else {
            //        女生 等级
            ImageLoader.loadIcon(iv_tag, AppUtils.getCharmIcon(item.getCharmLevel()));
            if (item.getRechargeOrVerified() == 1) {
//                女生已认证
                tv_status.setText("已认证");
                tv_status.setTextColor(tv_status.getResources().getColor(R.color.color_FF2D00));
            } else {
                //                女生未认证
                tv_status.setText("未认证");
                tv_status.setTextColor(Color.parseColor("#FF6680"));
            }
        }

        ((TextView) helper.getView(R.id.tv_time)).setText(item.getInviteTime());
        ((TextView) helper.getView(R.id.tv_income)).setText(item.getInviteIncome());
    }

    /**
     * Adds nothing to BaseViewHolder; it is the holder type named in the adapter's second type
     * parameter.
     */
    static class InviteRecordViewHolder extends BaseViewHolder {

        public InviteRecordViewHolder(View view) {
            super(view);
        }
    }
}
