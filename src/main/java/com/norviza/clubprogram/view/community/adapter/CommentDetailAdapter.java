/*
 * Binds top-level comments and, inside each row, a nested list of their replies. convert sets
 * author details, a sex-dependent voice skin and grade badge, and the gift counter. It then picks
 * one of three content layouts by content type and builds a fresh CommentSecondAdapter for the
 * replies. Reply taps and long presses go to the CommentActionListener together with the parent
 * row position, while avatar and photo taps inside replies open screens directly. setCurrentUserId
 * must be called before rows are bound and setListener before replies are tapped, because both
 * fields are used without a null check.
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
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    /**
     * Compared with each comment's user id to decide whether the tv_category label shows; also
     * handed to every reply adapter.
     */
    private String currentUserId;
    private CommentActionListener listener;

    public CommentDetailAdapter(List<CommentData> datas) {
        super(R.layout.dynamic_item_parent_comment, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentData item) {
        holder.addOnClickListener(R.id.fl_avatar);
        // Sex 1 gets the man frame background; every other value gets the female one.
        holder.getView(R.id.fl_avatar).setBackgroundResource(item.getUserBox().getSex() == 1 ? R.drawable.bg_headimg_man : R.drawable.bg_headimg_female);
        holder.setText(R.id.tv_name, item.getUserBox().getNickname());
        // Hidden-identity comments show the default head picture instead of loading the user's
        // avatar.
        if (item.getIsHideIdentity() == 1) {
            ((ImageView) holder.getView(com.imadapter.easecallkit.R.id.iv_avatar)).setImageResource(R.mipmap.pic_head_default);
        } else {
            ImageLoader.loadAvatar((ImageView) holder.getView(com.imadapter.easecallkit.R.id.iv_avatar), item.getUserBox().getAvatar());
        }
        holder.setGone(R.id.tv_category, currentUserId.equals(item.getUserId()));
        LottieAnimationView animationView = holder.getView(R.id.voice_animation_view);
        ImageView playingView = holder.getView(R.id.iv_voice_state);
        // Sex 2 gets the female voice skin and charm badge; all other values take the male path
        // with VIP badges. An empty voice skin falls back to the same default animation and icon
        // in both branches.
        if (item.getUserBox().getSex() == 2) {
            if (StringUtils.isEmptyOrNull(item.getUserBox().getVoiceMsgSkin())) {
                animationView.setAnimation("voicenew.json");
                playingView.setImageResource(R.mipmap.voice_female_new);
            } else {
                animationView.setAnimation("voice_anim_female.json");
                playingView.setImageResource(R.mipmap.dynamic_ic_voice_animating_female_mine);
            }
            holder.setGone(R.id.iv_svga, false);
            holder.setGone(R.id.iv_grade_male, false);
            holder.setGone(R.id.iv_grade_female, item.getUserBox().getCharmValue() != 0);
            holder.setBackgroundRes(R.id.iv_grade_female, AppUtils.getCharmLevelIcon(item.getUserBox().getCharmValue()));
        } else {
            if (StringUtils.isEmptyOrNull(item.getUserBox().getVoiceMsgSkin())) {
                animationView.setAnimation("voicenew.json");
                playingView.setImageResource(R.mipmap.voice_female_new);
            } else {
                animationView.setAnimation("voice_anim_male.json");
                playingView.setImageResource(R.mipmap.dynamic_ic_voice_animating_male_mine);
            }
            holder.setGone(R.id.iv_grade_female, false);
            holder.setGone(R.id.iv_grade_male, item.getUserBox().getVip() != 0);
            // In audit mode the VIP icon background is not set here, so the view keeps whatever
            // background it already had.
            if (!AppUtils.isAuditMode(mContext)) {
                holder.setBackgroundRes(R.id.iv_grade_male, AppUtils.getVipLevelIcon(item.getUserBox().getVip()));
            }
            holder.setGone(R.id.iv_svga, true);
            AppUtils.setVipBadge(holder.getView(R.id.iv_svga), item.getUserBox().getVip());
        }
        holder.setGone(R.id.tv_top_status, false);
        holder.setText(R.id.tv_location, AppUtils.formatLocation(item.getUserBox().getIpLocationName()));
        // receiveDiamond is a numeric string: a value above zero is shown as is, e.g. "12.5",
        // while "0" shows the send-gift label.
        holder.setText(R.id.tv_gift_count, Double.parseDouble(item.getReceiveDiamond()) > 0 ? String.valueOf(item.getReceiveDiamond()) : "送礼");
        holder.addOnClickListener(R.id.tv_gift_count);
        TextView giftCountView = holder.getView(R.id.tv_gift_count);
        // A sent-gift flag of 1 switches both the text colour and the left drawable; the whole
        // view is then hidden in audit mode.
        giftCountView.setTextColor(Color.parseColor(item.getIsSendGift() == 1 ? "#FFCC33" : "#99E6EEFF"));
        giftCountView.setCompoundDrawablesWithIntrinsicBounds(item.getIsSendGift() == 1 ? R.mipmap.dynamic_ic_gift_count_sent : R.mipmap.dynamic_ic_gift_count_no, 0, 0, 0);
        holder.setGone(R.id.tv_gift_count, !AppUtils.isAuditMode(mContext));
        // Content type 2 is a voice clip and 3 is a gift; anything else is treated as text with an
        // optional photo. Each branch sets the visibility of all three content views, so a
        // recycled row shows only one of them.
        if (item.getContentType() == 2) {
            holder.setGone(R.id.tv_content, false);
            holder.setGone(R.id.layout_voice, true);
            holder.setGone(R.id.layout_gift, false);
            // The literal string "null" marks a missing clip: the duration text is left as it was
            // and the voice area gets no click registration.
            if (!"null".equals(item.getContent())) {
                holder.setText(R.id.tv_duration, String.format("%s''", Uri.parse(item.getContent()).getQueryParameter("duration")));
                holder.addOnClickListener(R.id.layout_voice);
            }
            holder.setGone(R.id.iv_photo, false);
        } else if (item.getContentType() == 3) {
            holder.setGone(R.id.tv_content, false);
            holder.setGone(R.id.layout_voice, false);
            holder.setGone(R.id.layout_gift, true);
            // Gift content is JSON parsed into GiftTemplateData and shown as name x count followed
            // by the diamond value; a parse failure is only logged, leaving tv_gift_info
            // unchanged.
            try {
                GiftTemplateData giftsTemplate = new Gson().
                        fromJson(item.getContent(), GiftTemplateData.class);
                holder.setText(R.id.tv_gift_info, String.format("%sx%s  %s", giftsTemplate.
                        getGiftName(), giftsTemplate.getGiftCount(), giftsTemplate.getDiamond()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setGone(R.id.iv_photo, false);
        } else {
            holder.setGone(R.id.tv_content, true);
            holder.setGone(R.id.layout_voice, false);
            holder.setGone(R.id.layout_gift, false);
            TextView textView = holder.getView(R.id.tv_content);
            // Type 1 shows the raw content; types 2, 3 and 5 prefix the target nickname and a
            // fixed phrase. Any other type sets no text.
            switch (item.getCommentType()) {
                case 1:
                    textView.setText(item.getContent());
                    break;
                case 2:
                    // The offsets mark the four-character prefix (0 to 4) and the five characters
                    // after the nickname; with a three-letter nickname they are 0 to 4 and 7 to
                    // 12.
                    textView.setText(AppUtils.highlightText(" 评论 " + item.getTargetNickname() + " 的点赞：" + item.getContent(), 0, 4, 4 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
                case 3:
                    textView.setText(AppUtils.highlightText(" 评论 " + item.getTargetNickname() + " 的打赏：" + item.getContent(), 0, 4, 4 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
                case 5:
                    textView.setText(AppUtils.highlightText(" 评论 " + item.getTargetNickname() + " 的礼物：" + item.getContent(), 0, 4, 4 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
            }
            // A non-empty photo is shown with a placeholder and registered for child clicks, which
            // the owner of this adapter handles.
            if (!StringUtils.isEmptyOrNull(item.getPhoto())) {
                holder.setGone(R.id.iv_photo, true);
                holder.addOnClickListener(R.id.iv_photo);
                ImageLoader.loadWithPlaceholder(holder.getView(R.id.iv_photo), item.getPhoto(), R.mipmap.default_img);
            } else {
                holder.setGone(R.id.iv_photo, false);
            }
        }
        RecyclerView recyclerView = holder.getView(R.id.rv_child);
        // Each bind replaces the nested adapter and layout manager, so reply rows never carry over
        // from the comment previously shown in this recycled view.
        recyclerView.removeAllViews();
        CommentSecondAdapter adapter = new CommentSecondAdapter(item.getSecondCommentList(), currentUserId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parent position is read at tap time rather than captured at bind time, so it
                // stays correct after rows above are inserted or removed.
                listener.onCommentClick(holder.getAdapterPosition(), (CommentData) adapter.getItem(position));
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onCommentLongClick(holder.getAdapterPosition(), position, (CommentData) adapter.getItem(position));
                // Returning true consumes the long press, so the normal item click does not fire.
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentData d = (CommentData) adapter.getItem(position);
                // These are the ids that CommentSecondAdapter registers: the avatar opens the
                // author's homepage with 5 passed as the source argument, and the photo opens the
                // video screen with the photo URL.
                switch (view.getId()) {
                    case R.id.fl_avatar:
                        UserHomepageActivity.launchFromSource(mContext, d.getUserId(), 5);
                        break;
                    case R.id.iv_photo:
                        VideoActivity.launchWithVideoUrl(mContext, d.getPhoto());
                        break;
                }
            }
        });
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Callbacks for reply interactions; parentPos is the adapter position of the comment row that
     * holds the reply.
     */
    public interface CommentActionListener {
        void onCommentClick(int parentPos, CommentData data);

        void onCommentLongClick(int parentPos, int pos, CommentData data);
    }
}
