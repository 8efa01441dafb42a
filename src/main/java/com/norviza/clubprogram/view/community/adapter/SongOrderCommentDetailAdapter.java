/*
 * Binds each top-level comment of a song-order comment list into a row. The row has a user header,
 * then a voice clip, a gift record or text with an optional photo, and a nested list of replies.
 * Each bind builds a fresh SongOrderCommentSecondAdapter for the replies and wires its clicks and
 * long presses back to the CommentActionListener, passing the parent row's position with the
 * reply. setCurrentUserId must be called before any row is bound, because convert compares it with
 * each comment's user id. Clicks on the row's own header, gift count, voice box and photo are only
 * registered here and reach whatever item-child listener the caller sets.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.util.List;

public class SongOrderCommentDetailAdapter extends BaseQuickAdapter<SongOrderCommentData, BaseViewHolder> {
    /**
     * Compared with each comment's user id to show the owner flag, and handed to every nested
     * reply adapter.
     */
    private String currentUserId;
    /**
     * Receives reply clicks and long presses from the nested lists; it is read when a click
     * happens, so it can be set after rows are bound.
     */
    private CommentActionListener commentListener;

    public SongOrderCommentDetailAdapter(List<SongOrderCommentData> data) {
        super(R.layout.recycle_item_song_order_comment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongOrderCommentData item) {
        helper.addOnClickListener(R.id.ll_info_root);

        // Sex 1 picks the male background and any other value the female one, while the branch
        // below tests for 2, so a value such as 0 gets the female background but the VIP badges.
        helper.getView(R.id.ll_info_root).setBackgroundResource(item.getUserBox().getSex() == 1 ? R.drawable.shape_male_vip_bg : R.drawable.shape_female_vip_bg);
        helper.setText(R.id.tv_nickname, item.getUserBox().getNickname());
        ImageLoader.loadAvatar(helper.getView(R.id.iv_avatar), item.getUserBox().getAvatar());
        // setGone shows the view when the flag is true, so the owner tag appears only on comments
        // whose user id equals currentUserId.
        helper.setGone(R.id.tv_owner_flag, currentUserId.equals(item.getUserId() ));

        LottieAnimationView voiceAnim = helper.getView(R.id.av_voice);
        ImageView voiceImage = helper.getView(R.id.iv_voice_image);
        if (item.getUserBox().getSex() == 2) {
            // 魅力值

            if (StringUtils.isEmptyOrNull(item.getUserBox().getVoiceMsgSkin())) {  // 是默认皮肤
                // An empty or null voice skin uses the same default animation and icon for both
                // sexes; only a custom skin picks a sex-specific pair.
                voiceAnim.setAnimation("voicenew.json");
                voiceImage.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_11a);
            } else  {
                voiceAnim.setAnimation("voice_anim_female.json");
                voiceImage.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_3ce);
            }

            helper.setGone(R.id.iv_age_male, false);
            helper.setGone(R.id.tv_vip, false);
            // The charm badge is hidden for a charm value of 0, but its background is still set
            // from that value.
            helper.setGone(R.id.tv_charty, item.getUserBox().getCharmValue() != 0);
            helper.setBackgroundRes(R.id.tv_charty, AppUtils.getCharmLevelRes(item.getUserBox().getCharmValue()));
        } else {
            // VIP
            if (StringUtils.isEmptyOrNull(item.getUserBox().getVoiceMsgSkin())) {  // 是默认皮肤
                voiceAnim.setAnimation("voicenew.json");
                voiceImage.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_11a);
            } else  {
                voiceAnim.setAnimation("voice_anim_male.json");
                voiceImage.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_3cf);
            }

            helper.setGone(R.id.tv_charty, false);
            helper.setGone(R.id.tv_vip, item.getUserBox().getVip() != 0);
            // In restricted mode the VIP badge keeps its layout background, though its visibility
            // still follows the VIP level.
            if (!AppUtils.isRestrictedMode(mContext)) {
                helper.setBackgroundRes(R.id.tv_vip, AppUtils.getVipLevelRes(item.getUserBox().getVip()));
            }
            helper.setGone(R.id.iv_age_male, true);
            AppUtils.setVipIcon(helper.getView(R.id.iv_age_male), item.getUserBox().getVip());
        }
        helper.setGone(R.id.tv_follow, false);
        helper.setText(R.id.tv_local, AppUtils.formatIpLocation(item.getUserBox().getIpLocationName()));
        // receiveDiamond is a string: null or empty counts as 0, and 0 or less shows the "送礼"
        // label, while a positive value such as "12.5" is shown as given.
        double sendGiftCount = StringUtils.isEmptyOrNull(item.getReceiveDiamond()) ? 0 : Double.parseDouble(item.getReceiveDiamond());
        helper.setText(R.id.tv_gift_count, sendGiftCount > 0 ? String.valueOf(item.getReceiveDiamond()) : "送礼");
        helper.addOnClickListener(R.id.tv_gift_count);
        TextView tvGiftCount = helper.getView(R.id.tv_gift_count);
        // isSendGift of 1 switches both the text colour and the left icon; any other value gets
        // the muted pair.
        tvGiftCount.setTextColor(Color.parseColor(item.getIsSendGift() == 1 ? "#FFCC33" : "#99E6EEFF"));
        tvGiftCount.setCompoundDrawablesWithIntrinsicBounds(item.getIsSendGift() == 1 ? R.mipmap.ic_song_order_comment_detail_adapter_3e8 : R.mipmap.ic_song_order_comment_detail_adapter_3e7, 0, 0, 0);
        // In restricted mode the gift count is hidden after being filled in.
        helper.setGone(R.id.tv_gift_count, !AppUtils.isRestrictedMode(mContext));
        // contentType 2 is a voice clip, 3 is a gift record and anything else is text; each branch
        // sets the visibility of all three content views and the photo, since a recycled row keeps
        // whatever the previous item showed.
        if (item.getContentType() == 2) {
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.ll_send_gift, true);
            helper.setGone(R.id.ll_root_comment, false);
            // The content is a URI whose duration query parameter is shown with two apostrophes,
            // e.g. "...?duration=15" gives "15''"; the literal string "null" skips this, leaving
            // the previous duration and no click on the voice box.
            if (!"null".equals(item.getContent())) {
                Uri uri = Uri.parse(item.getContent());
                String duration = uri.getQueryParameter("duration");
                helper.setText(R.id.tv_voice_duration, String.format("%s''", duration));
                helper.addOnClickListener(R.id.ll_send_gift);
            }
            helper.setGone(R.id.iv_photo, false);
        } else if (item.getContentType() == 3) {
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.ll_send_gift, false);
            helper.setGone(R.id.ll_root_comment, true);
            try {
                Gson gson = new Gson();
                // A gift with name "Rose", count 3 and diamond 30 becomes "Rosex3  30"; any
                // exception while parsing or formatting is caught and printed, leaving the
                // previous text in place.
                GiftTemplateData giftTemplateData = gson.fromJson(item.getContent(), GiftTemplateData.class);
                helper.setText(R.id.tv_gift_name_count, String.format("%sx%s  %s", giftTemplateData.getGiftName(), giftTemplateData.getGiftCount(), giftTemplateData.getDiamond()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setGone(R.id.iv_photo, false);
        } else {
            helper.setGone(R.id.tv_content, true);
            helper.setGone(R.id.ll_send_gift, false);
            helper.setGone(R.id.ll_root_comment, false);
            TextView content = helper.getView(R.id.tv_content);
            // commentType 1 shows the content as is; 2, 3 and 5 add a prefix phrase and pass two
            // index pairs to buildHighlightText. Other types leave the text unchanged.
            switch (item.getCommentType()) {
                case 1:
                    content.setText(item.getContent());
                    break;
                case 2:
                    // For a three-character nickname the pairs are 0..4 and 6..12, since the
                    // second runs from 3 + length to 4 + length + 5.
                    content.setText(AppUtils.buildHighlightText("评论 " + item.getTargetNickname() + " 的点赞：" + item.getContent(), 0, 4, 3 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
                case 3:
                    content.setText(AppUtils.buildHighlightText(" 评论 " + item.getTargetNickname() + " 的打赏：" + item.getContent(), 0, 4, 3 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
                case 5:
                    content.setText(AppUtils.buildHighlightText("评论 " + item.getTargetNickname() + " 的礼物：" + item.getContent(), 0, 4, 3 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
            }
            // The photo is shown only for text comments, and its click is registered so the
            // caller's child-click listener can handle it.
            if (!StringUtils.isEmptyOrNull(item.getPhoto())) {
                helper.setGone(R.id.iv_photo, true);
                helper.addOnClickListener(R.id.iv_photo);
                ImageLoader.loadImage(helper.getView(R.id.iv_photo), item.getPhoto(), R.mipmap.ic_refund_photo_default);
            } else {
                helper.setGone(R.id.iv_photo, false);
            }
        }

        // Each bind replaces the reply list's adapter and layout manager with new ones built from
        // this item's second-level comments, so a recycled row does not keep another comment's
        // replies.
        RecyclerView recyclerView = helper.getView(R.id.rv_second_comment);
        recyclerView.removeAllViews();
        BaseQuickAdapter<SongOrderCommentData, BaseViewHolder> adapter = new SongOrderCommentSecondAdapter(item.getSecondLevelComments(), currentUserId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // helper.getAdapterPosition() is read when the click happens, giving the parent
                // row's current position; the reply comes from the nested adapter's own position.
                commentListener.onCommentClick(helper.getAdapterPosition(), (SongOrderCommentData) adapter.getItem(position));
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Both positions are passed: the parent row first, then the reply's index within
                // that row's list.
                commentListener.onCommentLongClick(helper.getAdapterPosition(), position, (SongOrderCommentData) adapter.getItem(position));
                // Returning true consumes the long press, so the normal item click does not fire.
                return true;
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // These ids are the ones SongOrderCommentSecondAdapter registers: its header opens
                // the replier's homepage and its photo opens VideoActivity with the photo URL.
                SongOrderCommentData commentData = (SongOrderCommentData) adapter1.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_info_root:
                        UserHomepageActivity.launchFromSource(mContext, commentData.getUserId(), 5);
                        break;
                    case R.id.iv_photo:
                        VideoActivity.launchWithVideoUrl(mContext, commentData.getPhoto());
                        break;
                }
            }
        });
    }

    /**
     * Must be set before any reply is clicked or long-pressed, because the reply callbacks call it
     * directly.
     */
    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Callback for the nested reply lists: adapterPosition is the parent row in this adapter, and
     * position is the reply's index in that row's list.
     */
    public interface CommentActionListener {

        void onCommentClick(int adapterPosition, SongOrderCommentData commentData);

        void onCommentLongClick(int adapterPosition, int position, SongOrderCommentData commentData);

    }

    /**
     * Needed before the first bind: convert calls equals on this value and passes it to each reply
     * adapter.
     */
    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }
}
