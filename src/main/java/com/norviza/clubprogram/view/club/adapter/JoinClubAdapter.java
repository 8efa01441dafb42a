/*
 * Binds ClubData to a club card with name, VIP level, introduction, diamond figures, avatar and an
 * apply button whose text follows the join and apply state. In review mode the message, games and
 * VIP level views are hidden.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.ClubData;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;

public class JoinClubAdapter extends BaseQuickAdapter<ClubData, BaseViewHolder> {
    public JoinClubAdapter(@Nullable List<ClubData> data) {
        super(R.layout.adapter_join_club, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubData club) {
        holder.setText(R.id.name_text, club.getName());
        holder.setText(R.id.vip_text, "VIP"+club.getVip());
        // An introduction containing "null" is replaced by a default welcome line.
        holder.setText(com.umeng.cconfig.R.id.message, club.getIntroduce().contains("null")?"欢迎加入我的俱乐部":club.getIntroduce());

        // Each figure is shown as "X " followed by the value divided by 12.
        holder.setText(R.id.games_text, "X "+club.getDayDiamond()/12);
        holder.setText(R.id.members_text, "X "+ club.getTotalDiamond()/12);

        // With a hidden identity a fixed placeholder icon replaces the avatar, but the avatar
        // stays clickable.
        if (club.getIsHideIdentity() == 1) {
            ImageView imageView = holder.getView(R.id.avatar_image);
            imageView.setImageResource(R.mipmap.icon_secrecy);
        }else {
            ImageView imageView = holder.getView(R.id.avatar_image);
            ImageLoader.loadAvatar(imageView, club.getAvatar());
        }
        holder.addOnClickListener(R.id.avatar_image);

        // Only clubs that are neither joined nor applied to get a clickable button, and the
        // real-photo flag picks the plain or photo application label.
        if (club.getIsJoin() == 1) {
            holder.setText(R.id.apply_text, "已加入");
        }else {
            if (club.getIsApply() == 1) {
                holder.setText(R.id.apply_text, "等待通过");
            }else {
                if (club.getIsRealphoto() == 0) {
                    holder.setText(R.id.apply_text, "申请加入");
                }else {
                    holder.setText(R.id.apply_text, "拍照申请");
                }
                holder.addOnClickListener(R.id.apply_text);
            }
        }

        holder.setVisible(R.id.layout_message, !AppUtils.isReviewMode(mContext));
        holder.setVisible(R.id.games_layout, !AppUtils.isReviewMode(mContext));
        holder.setVisible(R.id.vip_level_text, !AppUtils.isReviewMode(mContext));
    }
}
