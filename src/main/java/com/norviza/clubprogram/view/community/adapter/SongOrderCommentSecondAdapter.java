/*
 * Binds second-level replies inside a top-level comment row: the same user header as the parent
 * list, an optional photo, and either a gift record or highlighted reply text. It only registers
 * the header and photo as clickable children, and the parent adapter sets the listener that
 * handles them. currentUserId comes from the constructor and is compared with each reply's user id
 * to show the owner flag, so it must not be null.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;

public class SongOrderCommentSecondAdapter extends BaseQuickAdapter<SongOrderCommentData, BaseViewHolder> {
    private String currentUserId;

    /**
     * items may be null, as the annotation allows; currentUserId is kept for the owner check in
     * convert.
     */
    public SongOrderCommentSecondAdapter(@Nullable List<SongOrderCommentData> items, String currentUserId) {
        super(R.layout.layout_song_order_comment_second_adapter_14f, items);
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongOrderCommentData item) {
        helper.addOnClickListener(R.id.ll_info_root);
        helper.getView(R.id.ll_info_root).setBackgroundResource(item.getUserBox().getSex() == 1 ? R.drawable.shape_male_vip_bg : R.drawable.shape_female_vip_bg);
        helper.setText(R.id.tv_nickname, item.getUserBox().getNickname());
        ImageLoader.loadCommentAvatar(helper.getView(R.id.iv_avatar), item.getUserBox().getAvatar());
        // The owner tag is shown only when the reply's author id equals currentUserId.
        helper.setGone(R.id.tv_owner_flag, currentUserId.equals(item.getUserId() ));

        if (item.getUserBox().getSex() == 2) {
            // 魅力值
            helper.setGone(R.id.iv_age_male, false);
            helper.setGone(R.id.tv_vip, false);
            helper.setGone(R.id.tv_charty, item.getUserBox().getCharmValue() != 0);
            helper.setBackgroundRes(R.id.tv_charty, AppUtils.getCharmLevelRes(item.getUserBox().getCharmValue()));
        } else {
            // VIP
            helper.setGone(R.id.tv_charty, false);
            helper.setGone(R.id.tv_vip, item.getUserBox().getVip() != 0);
            // Here the VIP badge background is set only in restricted mode, while its visibility
            // follows the VIP level.
            if (AppUtils.isRestrictedMode(mContext)) {
                helper.setBackgroundRes(R.id.tv_vip, AppUtils.getVipLevelRes(item.getUserBox().getVip()));
            }
            helper.setGone(R.id.iv_age_male, true);
            AppUtils.setVipIcon(helper.getView(R.id.iv_age_male), item.getUserBox().getVip());
        }
        helper.setGone(R.id.tv_follow, false);

        // Unlike the parent list, the photo is handled for every content type, including gift
        // records.
        if (!StringUtils.isEmptyOrNull(item.getPhoto())) {
            helper.setGone(R.id.iv_photo, true);
            helper.addOnClickListener(R.id.iv_photo);
            ImageLoader.loadImage(helper.getView(R.id.iv_photo), item.getPhoto(), R.mipmap.ic_refund_photo_default);
        } else {
            helper.setGone(R.id.iv_photo, false);
        }

        // Only contentType 3 is handled apart, so voice and other types are shown as text; a gift
        // with name "Rose", count 3 and diamond 30 becomes "Rosex3  30", and parse failures are
        // caught and printed.
        if (item.getContentType() == 3) {
            helper.setGone(R.id.ll_root_comment, true);
            helper.setGone(R.id.tv_content, false);
            try {
                Gson gson = new Gson();
                GiftTemplateData giftTemplateData = gson.fromJson(item.getContent(), GiftTemplateData.class);
                helper.setText(R.id.tv_gift_name_count, String.format("%sx%s  %s", giftTemplateData.getGiftName(), giftTemplateData.getGiftCount(), giftTemplateData.getDiamond()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            helper.setGone(R.id.ll_root_comment, false);
            helper.setGone(R.id.tv_content, true);
            TextView content = helper.getView(R.id.tv_content);
            // Types 1 and 2 share one phrase; for a three-character nickname the pairs are 0..3
            // and 6..6, since 3 + length equals 2 + length + 1. Types other than 1, 2 and 3 leave
            // the text unchanged.
            switch (item.getCommentType()) {
                case 1:
                case 2:
                    content.setText(AppUtils.buildHighlightText("评论 " + item.getTargetNickname() + "：" + item.getContent(), 0, 3, 3 + item.getTargetNickname().length(), 2 + item.getTargetNickname().length() + 1));
                    break;
                case 3:
                    // The leading space shifts the nickname one place right; for a three-character
                    // nickname the pairs are 0..3 and 7..11.
                    content.setText(AppUtils.buildHighlightText(" 评论 " + item.getTargetNickname() + " 的礼物：" + item.getContent(), 0, 3, 4 + item.getTargetNickname().length(), 3 + item.getTargetNickname().length() + 5));
                    break;
            }
        }
    }
}
