/*
 * Binds users into item_give_gift1 rows for a gift or like list. The badges shown depend on the
 * user's sex, and the trailing counter depends on displayMode. Sex 2 gets a charm badge and
 * last-login text, and every other value gets a VIP badge and icon instead. The city, age and job
 * chips follow the same rules as SummonAdapter's rows.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import app.util.ImageLoader;
import util.TimeUtil;
import util.UserLevelUtil;

public class RewardListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Set once in the constructor. A value of 0 shows a fixed X1 with the like icon, and any other
     * value shows the user's count with the gift icon.
     */
    int displayMode;

    public RewardListAdapter(int displayMode, @Nullable List<UserInfo> data) {
        super(R.layout.item_give_gift1, data);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.img_head), item.getAvatar());
        //        简介
        helper.addOnClickListener(R.id.ll_content_tag);
        // Sex 1 gets the male background, and every other value, including 0, gets the female one.
        helper.getView(R.id.ll_content_tag).setBackgroundResource(item.getSex() == 1 ? R.drawable.bg_bottom_sex_man : R.drawable.bg_bottom_sex_woman);
        helper.setText(R.id.tv_user_name, item.getNickname());
        if (item.getSex() == 2) {//女人不等级VIP等级
            // Each branch sets the visibility of both badge views and the login text explicitly,
            // so a recycled row never keeps the other branch's badges.
            helper.setGone(R.id.tv_vip, false);
            helper.setGone(R.id.vip_level_img, false);
            helper.setGone(R.id.hx_leve, item.getCharmValue() != 0);
            helper.setBackgroundRes(R.id.hx_leve, UserLevelUtil.getCharmLevelBackground(item.getCharmValue()));
            helper.setGone(R.id.tv_zbzt, true);
            helper.setText(R.id.tv_zbzt, TimeUtil.formatLastLogin(item.getLoginTimestamp()));
        } else {//男性等于VIP等级
            helper.setGone(R.id.hx_leve, false);
            helper.setGone(R.id.vip_level_img, item.getVip() != 0);
            helper.setBackgroundRes(R.id.vip_level_img, UserLevelUtil.getVipLevelBackground(item.getVip()));
            helper.setGone(R.id.tv_vip, true);
            UserLevelUtil.setVipIcon((ImageView) helper.getView(R.id.tv_vip), item.getVip());
            helper.setGone(R.id.tv_zbzt, false);
        }
        // The city chip hides only when the typed city is the literal string "null" and the listed
        // city is "null" or null. The text shows the typed city unless it is "null".
        if ("null".equals(item.getInputCityName()) && ("null".equals(item.getCityName()) || item.getCityName() == null)) {//判断在填写城市为空，在城市列表也为空不显示
            helper.setGone(R.id.tv_city, false);
        } else {
            helper.setGone(R.id.tv_city, true);
        }
        helper.setText(R.id.tv_city, "null".equals(item.getInputCityName()) ? item.getCityName() : item.getInputCityName());

        helper.setText(R.id.tv_age, item.getAge() != 0 ? String.valueOf(item.getAge()) : "18");//默认18岁
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1 ? R.drawable.icon_age_man : R.drawable.icon_age_woman, 0, 0, 0);

        helper.setGone(R.id.tv_job, !"null".equals(item.getProfession()));
        helper.setText(R.id.tv_job, item.getProfession());

        TextView giftCountTv = helper.getView(R.id.tv_number);
        if (displayMode == 0) {
            giftCountTv.setText("X1");
            giftCountTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_room_info_like, 0, 0, 0);
        } else {
            giftCountTv.setText(String.valueOf(item.getCount()));
            giftCountTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_room_info_gift, 0, 0, 0);
        }
    }
}
