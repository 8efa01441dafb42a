/*
 * Binds SummonListData into item_summon rows that show the avatar, name, charm badge, last-login
 * text, city, age, job and a voice duration. It registers the profile area and the summon and
 * follow buttons for child clicks. The follow button and the login text are shown on every row.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.SummonListData;

import app.util.ImageLoader;
import util.TimeUtil;
import util.UserLevelUtil;

//召唤在线adapter
public class SummonAdapter extends BaseQuickAdapter<SummonListData, BaseViewHolder> {
    public SummonAdapter() {
        super(R.layout.item_summon);
    }

    @Override
    protected void convert(BaseViewHolder helper, SummonListData item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.img_head), item.getAvatar());
        helper.addOnClickListener(R.id.ll_content_tag);
        helper.setText(R.id.tv_user_name, item.getNickname());
        helper.setGone(R.id.hx_leve, item.getCharmValue() != 0);
        // Charm values of 6 or more keep the badge's previous background. Only values below 6 get
        // one from UserLevelUtil.
        if (item.getCharmValue() < 6) {
            helper.setBackgroundRes(R.id.hx_leve, UserLevelUtil.getCharmLevelBackground(item.getCharmValue()));
        }
        helper.addOnClickListener(R.id.tv_summon);
        helper.setGone(R.id.tv_zbzt, true);
        // The timestamp arrives as a string and is parsed to a long before formatting.
        helper.setText(R.id.tv_zbzt, TimeUtil.formatLastLogin(Long.parseLong(item.getLoginTimestamp())));
        if ("null".equals(item.getInputCityName()) && ("null".equals(item.getCityName()) || item.getCityName() == null)) {//判断在填写城市为空，在城市列表也为空不显示
            helper.setGone(R.id.tv_city, false);
        } else {
            helper.setGone(R.id.tv_city, true);
        }
        // The typed city is shown unless it is the literal string "null", in which case the listed
        // city is shown.
        helper.setText(R.id.tv_city, "null".equals(item.getInputCityName()) ? item.getCityName() : item.getInputCityName());

        helper.setText(R.id.tv_age, item.getAge() != 0 ? String.valueOf(item.getAge()) : "18");//默认18岁
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1 ? R.drawable.icon_age_man : R.drawable.icon_age_woman, 0, 0, 0);

        helper.setGone(R.id.tv_job, !"null".equals(item.getProfession()));
        helper.setText(R.id.tv_job, item.getProfession());
        // The duration is read from the content's URI query, so content ending in ?duration=15
        // shows 15 followed by two apostrophes.
        helper.setText(R.id.tv_duration, Uri.parse(item.getContent()).getQueryParameter("duration") + "''");
        helper.addOnClickListener(R.id.tv_follow);
        helper.setGone(R.id.tv_follow, true);
    }
}
