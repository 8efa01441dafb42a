/*
 * Binds ClubData to a conversation row: club name and VIP level, a role background chosen by
 * whether the logged-in user owns the club, the leader avatar and up to five member avatars. The
 * duration, message and start views are hidden.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;

import app.util.ImageLoader;

public class MyConversationAdapter extends BaseQuickAdapter<ClubData, BaseViewHolder> {
    protected MyConversationAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubData data) {
        holder.setText(R.id.name_text, data.getName());
        holder.setText(R.id.vip_text, "VIP"+data.getVip());
        // Compares the current user's id from MyApplication with the club's userId; the user's own
        // club gets the blue background, any other club red.
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(data.getUserId())) {
            holder.setBackgroundRes(R.id.rolr_text, R.drawable.bg_blue_radius_small);
        }else {
            holder.setBackgroundRes(R.id.rolr_text, R.drawable.bg_red_radius_small);
        }

        ImageView leaderImage = holder.getView(R.id.leader_image);
        ImageLoader.loadAvatar(leaderImage, data.getAvatar());

        // The loop starts at 1, so the first member entry never fills a logo slot; e.g. four
        // members fill logo_image1 to logo_image3, and this call does not set logo_image4 or
        // logo_image5.
        for (int i=1;i< data.getMemberList().size(); i++) {
            loadMemberAvatar(holder, i, ((MemberData) data.getMemberList().get(i)).getAvatar());
        }

        // setGone with false removes the duration layout from the layout, while setVisible with
        // false only makes the other views invisible, so they keep their space.
        holder.setGone(R.id.layout_duration, false);
        holder.setVisible(com.umeng.cconfig.R.id.message, false);
        holder.setVisible(R.id.duration_image, false);
        holder.setVisible(R.id.start_text, false);
    }

    /**
     * Maps indexes 1 to 5 onto the five fixed logo views; any other index matches no case and
     * loads nothing, so entries after the sixth are not shown.
     */
    private void loadMemberAvatar(BaseViewHolder holder, int index, String avatar) {
        switch (index) {
            case 1:{
                ImageLoader.loadAvatar((ImageView) holder.getView(R.id.logo_image1), avatar);
                break;
            }
            case 2:{
                ImageLoader.loadAvatar((ImageView) holder.getView(R.id.logo_image2), avatar);
                break;
            }
            case 3:{
                ImageLoader.loadAvatar((ImageView) holder.getView(R.id.logo_image3), avatar);
                break;
            }
            case 4:{
                ImageLoader.loadAvatar((ImageView) holder.getView(R.id.logo_image4), avatar);
                break;
            }
            case 5:{
                ImageLoader.loadAvatar((ImageView) holder.getView(R.id.logo_image5), avatar);
                break;
            }
        }
    }
}
