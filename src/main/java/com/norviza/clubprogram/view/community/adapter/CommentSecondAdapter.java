/*
 * Binds one reply inside a comment's nested list: author frame, name, avatar, grade badges, an
 * optional photo, and either a gift line or text prefixed with the target nickname.
 * CommentDetailAdapter builds it with the reply list and the current user id. Avatar and photo
 * taps are registered here and handled by the listener that the parent adapter attaches. Unlike
 * top-level comments, it binds no voice clip or gift counter.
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
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.CommentData;

import java.util.List;

public class CommentSecondAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    private String currentUserId;

    /**
     * The base adapter accepts a null list as empty; currentUserId is dereferenced on every bind,
     * so it must not be null.
     */
    public CommentSecondAdapter(@Nullable List<CommentData> datas, String currentUserId) {
        super(R.layout.dynamic_item_child_comment, datas);
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentData item) {
        holder.addOnClickListener(R.id.fl_avatar);
        holder.getView(R.id.fl_avatar).setBackgroundResource(item.getUserBox().getSex() == 1 ? R.drawable.bg_headimg_man : R.drawable.bg_headimg_female);
        holder.setText(R.id.tv_name, item.getUserBox().getNickname());
        if (item.getIsHideIdentity() == 1) {
            ((ImageView) holder.getView(com.imadapter.easecallkit.R.id.iv_avatar)).setImageResource(R.mipmap.pic_head_default);
        } else {
            // Replies load the avatar through the reply-specific loader rather than the one used
            // for top-level comments.
            ImageLoader.loadReplyAvatar((ImageView) holder.getView(com.imadapter.easecallkit.R.id.iv_avatar), item.getUserBox().getAvatar());
        }
        // The tv_category label is shown only on the current user's own replies.
        holder.setGone(R.id.tv_category, currentUserId.equals(item.getUserId()));
        // Sex 2 shows the charm badge when charm is non-zero. Other values show the VIP icon when
        // vip is non-zero, plus the VIP badge view, and skip the icon background in audit mode.
        if (item.getUserBox().getSex() == 2) {
            holder.setGone(R.id.iv_svga, false);
            holder.setGone(R.id.iv_grade_male, false);
            holder.setGone(R.id.iv_grade_female, item.getUserBox().getCharmValue() != 0);
            holder.setBackgroundRes(R.id.iv_grade_female, AppUtils.getCharmLevelIcon(item.getUserBox().getCharmValue()));
        } else {
            holder.setGone(R.id.iv_grade_female, false);
            holder.setGone(R.id.iv_grade_male, item.getUserBox().getVip() != 0);
            if (!AppUtils.isAuditMode(mContext)) {
                holder.setBackgroundRes(R.id.iv_grade_male, AppUtils.getVipLevelIcon(item.getUserBox().getVip()));
            }
            holder.setGone(R.id.iv_svga, true);
            AppUtils.setVipBadge(holder.getView(R.id.iv_svga), item.getUserBox().getVip());
        }
        holder.setGone(R.id.tv_top_status, false);
        // Photo handling runs for every content type here, including gifts.
        if (!StringUtils.isEmptyOrNull(item.getPhoto())) {
            holder.setGone(R.id.iv_photo, true);
            holder.addOnClickListener(R.id.iv_photo);
            ImageLoader.loadWithPlaceholder(holder.getView(R.id.iv_photo), item.getPhoto(), R.mipmap.default_img);
        } else {
            holder.setGone(R.id.iv_photo, false);
        }

        if (item.getContentType() == 3) {
            holder.setGone(R.id.layout_gift, true);
            holder.setGone(R.id.tv_content, false);
            // Malformed gift JSON is only logged, leaving tv_gift_info as the recycled view had
            // it.
            try {
                GiftTemplateData giftsTemplate = new Gson().
                        fromJson(item.getContent(), GiftTemplateData.class);
                holder.setText(R.id.tv_gift_info, String.format("%sx%s  %s", giftsTemplate.
                        getGiftName(), giftsTemplate.getGiftCount(), giftsTemplate.getDiamond()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.setGone(R.id.layout_gift, false);
            holder.setGone(R.id.tv_content, true);
            TextView textView = holder.getView(R.id.tv_content);
            // Types other than 1, 2, 3 and 5 set no text, so the view keeps its previous content.
            switch (item.getCommentType()) {
                case 1:
                    // The offsets span the three-character prefix and the one character after the
                    // nickname; for a five-letter nickname they are 0 to 3 and 8 to 9.
                    textView.setText(AppUtils.highlightText("评论 " + item.getTargetNickname() + "：" + item.getContent(), 0, 3, 3 + item.getTargetNickname().length(), 3 + item.getTargetNickname().length() + 1));
                    break;
                case 2:
                    textView.setText(AppUtils.highlightText("评论 " + item.getTargetNickname() + " 的点赞：" + item.getContent(), 0, 3, 4 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
                case 3:
                    textView.setText(AppUtils.highlightText("评论 " + item.getTargetNickname() + " 的打赏：" + item.getContent(), 0, 3, 4 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
                case 5:
                    textView.setText(AppUtils.highlightText(" 评论 " + item.getTargetNickname() + " 的礼物：" + item.getContent(), 0, 3, 4 + item.getTargetNickname().length(), 4 + item.getTargetNickname().length() + 5));
                    break;
            }
        }
    }
}
