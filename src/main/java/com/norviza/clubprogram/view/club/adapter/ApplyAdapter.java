/*
 * Binds each ApplyData request to one adapter_apply row, and BaseQuickAdapter calls convert each
 * time a row is shown or recycled. Status and expiry pick the action button, sex picks the badge,
 * and type picks the message line plus either a gift line or a status line. Taps on the avatar,
 * the pass button and photo-application status text are only registered with addOnClickListener,
 * so the owner's item-child click listener gets them with the row position.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.ApplyData;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

public class ApplyAdapter extends BaseQuickAdapter<ApplyData, BaseViewHolder> {
    public ApplyAdapter(@Nullable List<ApplyData> data) {
        super(R.layout.adapter_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyData apply) {
        ImageView avatarImage = holder.getView(R.id.avatar_image);
        ImageLoader.loadAvatar(avatarImage, apply.getAvatar());
        holder.addOnClickListener(R.id.avatar_image);
        holder.setText(R.id.name_text, apply.getNickname());
        // Status 1 offers the pass button only while TimeUtils.isExpired reports that the expire
        // time has not passed.
        if (apply.getStatus() == 1) {
            if (TimeUtils.isExpired(apply.getExpireTime())) {
                holder.setBackgroundRes(R.id.pass_text, com.hyphenate.easecallkit.R.color.transparent);
                holder.setText(R.id.pass_text, "已过期");
                // Rows are recycled, so a view that got the pass click listener in an earlier bind
                // keeps it unless it is cleared here.
                holder.getView(R.id.pass_text).setOnClickListener(null);
                // Alpha 0x33 is 51 of 255, about 20% opaque white, so the label reads as disabled;
                // status 2 uses 0x99, about 60%.
                holder.setTextColor(R.id.pass_text , Color.parseColor("#33FFFFFF"));
            }else {
                holder.setBackgroundRes(R.id.pass_text, R.drawable.bg_pass);
                holder.setText(R.id.pass_text, "通过");
                holder.setTextColor(R.id.pass_text , Color.parseColor("#FFFFFF"));
                holder.addOnClickListener(R.id.pass_text);
            }
        }else if (apply.getStatus() == 2) {
            holder.setBackgroundRes(R.id.pass_text, R.drawable.icon_apply_cannot_pass);
            holder.setTextColor(R.id.pass_text , Color.parseColor("#99FFFFFF"));
            holder.setText(R.id.pass_text, "已通过");
            holder.getView(R.id.pass_text).setOnClickListener(null);
        }
        // Sex 1 shows only the VIP badge and any other value only the charm badge; setGone with
        // false hides a view with GONE, so a level of 0 hides the badge, e.g. vip 3 shows
        // getVipIcon(3).
        if (apply.getSex() == 1) {
            holder.setGone(R.id.charm_text, false);
            holder.setGone(R.id.vip_level_text, apply.getVip() == 0 ? false : true);
            holder.setBackgroundRes(R.id.vip_level_text, AppUtils.getVipIcon(apply.getVip()));
        }else {
            holder.setGone(R.id.vip_level_text, false);
            holder.setGone(R.id.charm_text, apply.getCharmValue() == 0 ? false : true);
            holder.setBackgroundRes(R.id.charm_text, AppUtils.getCharmIcon(apply.getCharmValue()));
        }
        holder.setText(R.id.time_text, TimeUtils.formatRelativeTime(apply.getGmtCreate()));
        if (apply.getType() == 1) {
            // A diamond of "0" or a gift name containing "null" counts as no gift: the gift line
            // is hidden and status_text takes its place.
            if ("0".equals(apply.getDiamond()) || apply.getGiftTemplateName().contains("null")) {
                holder.setText(com.umeng.cconfig.R.id.message, "通过搜索ID申请加为好友");
                holder.setVisible(R.id.gift_layout, false);
                holder.setVisible(R.id.status_text, true);
                holder.setText(R.id.status_text, "申请时间");
                holder.setTextColor(R.id.status_text, Color.parseColor("#61FFFFFF"));
            }else {
                holder.setText(com.umeng.cconfig.R.id.message, "请求加为好友");
                holder.setVisible(R.id.gift_layout, true);
                holder.setVisible(R.id.status_text, false);
                // Name and diamond are joined with a full-width comma, e.g. "Rose" and "10" give
                // "Rose，10".
                holder.setText(R.id.gift_info_text, apply.getGiftTemplateName()+"，"+ apply.getDiamond());
            }
        }else if (apply.getType() == 2) {
            holder.setText(com.umeng.cconfig.R.id.message, "请求加入您的俱乐部");
            holder.setVisible(R.id.gift_layout, false);
            holder.setVisible(R.id.status_text, true);
            // Only a photo string without "null" makes status_text clickable; otherwise it shows
            // the applicant's own content.
            if (!apply.getPhoto().contains("null")) {
                holder.addOnClickListener(R.id.status_text);
                holder.setText(R.id.status_text, "实时拍照申请");
                holder.setTextColor(R.id.status_text, Color.parseColor("#7366FF"));
            }else {
                holder.setText(R.id.status_text, apply.getContent());
                holder.setTextColor(R.id.status_text, Color.parseColor("#FFFFFF"));
            }
        }else if (apply.getType() == 3) {
            holder.setText(com.umeng.cconfig.R.id.message, "邀请您加入他的俱乐部");
            // Type 3 uses the same no-gift test as type 1, but its message line is set once for
            // both branches.
            if ("0".equals(apply.getDiamond()) || apply.getGiftTemplateName().contains("null")) {
                holder.setVisible(R.id.gift_layout, false);
                holder.setVisible(R.id.status_text, true);
                holder.setText(R.id.status_text, "申请时间");
                holder.setTextColor(R.id.status_text, Color.parseColor("#61FFFFFF"));
            }else {
                holder.setVisible(R.id.gift_layout, true);
                holder.setVisible(R.id.status_text, false);
                holder.setText(R.id.gift_info_text, apply.getGiftTemplateName()+"，"+ apply.getDiamond());
            }
        }
    }
}
