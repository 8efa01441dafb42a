/*
 * Binds each user row of the microphone-seat list. A row whose userId is the text "0" becomes a
 * placeholder card, and any other row becomes a user card. The placeholder shows up to three
 * shuffled avatars from avatarUrls and the daily free-call count. It also plays an SVGA background
 * each time the row is attached to the window. User cards use a female layout when sex is 2 and a
 * regular layout otherwise. Both user layouts fill in avatar, nickname, first self tag, age and
 * click targets.
 */
package com.norviza.clubprogram.view.microphone.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;

/**
 * 功能描述: 麦位用户item适配器
 */
public class MicrophoneUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Every row, placeholder or user, inflates the same item_microphone_user layout; convert
     * switches child visibility to pick the card type.
     */
    public MicrophoneUserAdapter() {
        super(R.layout.item_microphone_user);
    }
    /**
     * Read only when the placeholder row binds; it is embedded in the "今日免费N次" text.
     */
    int freeCallCount = 0;
    /**
     * Only the placeholder row reads this list, and it shows at most its first three entries. Each
     * bind shuffles the list in place, so the order persists between binds.
     */
    List<String> avatarUrls = new ArrayList<>();

    public void setFreeCallCount(int freeCallCount) {
        this.freeCallCount = freeCallCount;
        // Only position 0 is rebound, so the new count appears only when the placeholder is the
        // first item.
        notifyItemChanged(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        // userId 为 "0" 的占位项：展示头像与今日免费次数
        if ("0".equals(item.getUserId())) {
            // Placeholder rows hide both user-card containers (ll_bao_u and ll_wait_u).
            holder.setGone(R.id.ll_bao_u, false).setGone(R.id.ll_wait_u, false).setGone(2131297000, true);
            if(avatarUrls.size() != 0) {
                // Because the shuffle mutates the shared list, each rebind can show a different
                // pick. For example, with 5 URLs any 3 of them may appear, in any order.
                Collections.shuffle(avatarUrls);
                holder.setGone(R.id.rl_avatar_bg,true);
                // The number of visible avatar slots equals min(size, 3). Slots beyond that are
                // set gone, so a recycled view never keeps an old avatar visible.
                if (avatarUrls.size() == 1) {
                    holder.setGone(R.id.rl_avatar_1,true);
                    holder.setGone(R.id.rl_avatar_2,false);
                    holder.setGone(R.id.rl_avatar_3,false);
                    ImageLoader.load(holder.getView(R.id.iv_avatar_1),avatarUrls.get(0));

                } else if (avatarUrls.size() == 2) {
                    holder.setGone(R.id.rl_avatar_1,true);
                    holder.setGone(R.id.rl_avatar_2,true);
                    holder.setGone(R.id.rl_avatar_3,false);
                    ImageLoader.load(holder.getView(R.id.iv_avatar_1),avatarUrls.get(0));
                    ImageLoader.load(holder.getView(R.id.iv_avatar_2),avatarUrls.get(1));
                } else if (avatarUrls.size() > 2) {
                    holder.setGone(R.id.rl_avatar_1,true);
                    holder.setGone(R.id.rl_avatar_2,true);
                    holder.setGone(R.id.rl_avatar_3,true);
                    ImageLoader.load(holder.getView(R.id.iv_avatar_1),avatarUrls.get(0));
                    ImageLoader.load(holder.getView(R.id.iv_avatar_2),avatarUrls.get(1));
                    ImageLoader.load(holder.getView(R.id.iv_avatar_3),avatarUrls.get(2));
                }
            } else {
                holder.setGone(R.id.rl_avatar_bg,false);
            }
            // The count is wrapped in an HTML font tag so that only the number is drawn in pink.
            // For example, 3 renders as 今日免费3次 with the 3 highlighted.
            holder.setText(R.id.tv_call_count,AppUtils.fromHtml("今日免费<font color=\"#FF3399\">"+freeCallCount+"</font>次"));
            // Recycled item views keep the listener from their last bind in the tag. Removing it
            // first stops attach callbacks from piling up and decoding the SVGA several times per
            // attach.
            if (holder.itemView.getTag() != null) {
                View view = holder.itemView;
                view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener)holder.itemView.getTag());
            }
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // The SVGA file is decoded from assets again on every attach. Parse errors are
                    // ignored and leave the view without an animation.
                    SVGAImageView view2 = (SVGAImageView)holder.getView(R.id.sv_bg_call);
                    if (holder.getView(R.id.sv_bg_call) != null) {
                        SVGAParser parser = new SVGAParser(mContext);
                        parser.decodeFromAssets("call.svga", new SVGAParser.ParseCallback() {
                            @Override
                            public void onError() {
                            }
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                view2.setImageDrawable(drawable);
                                // After decoding, the drawable is shown and playback starts from
                                // frame 0.
                                view2.stepToFrame(0,true);
                            }
                        }, new SVGAParser.PlayCallback() {
                            @Override
                            public void onPlay(@NonNull List<? extends File> list) {
                            }
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            };
            // An attach listener fires only on later attach events, so a view that is already
            // attached gets no animation until it is attached again.
            holder.itemView.addOnAttachStateChangeListener(listener);
            // The listener is stored in the tag so the next bind of this view can remove it.
            holder.itemView.setTag(listener);

        } else {
            // Real users show the ll_bao_u card and hide the placeholder's widgets.
            holder.setGone(R.id.ll_bao_u, true).setGone(R.id.ll_wait_u, false).setGone(2131297000, false);
            // A sex value of 2 selects the female cover card; every other value, including 0,
            // falls through to the regular card.
            if (item.getSex() == 2) {
                ImageLoader.load(holder.getView(R.id.iv_avatar_female), item.getAvatar());
                TextView tvIsAviStatus = (TextView) holder.getView(R.id.tv_is_avi_status);
                // Only an isAvi value of 1 counts as available ("有空"); any other value shows "勿扰"
                // with the busy icon.
                if (item.getIsAvi() == 1) {
                    tvIsAviStatus.setText("有空");
                    tvIsAviStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_c_normal, 0, 0, 0);
                } else {
                    tvIsAviStatus.setText("勿扰");
                    tvIsAviStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_c_busy, 0, 0, 0);
                }
                holder.setText(R.id.tv_nickname_female, item.getNickname());
                // Java null and the literal text "null" both count as no voice intro here. The
                // duration comes from the URL query, e.g. "...?duration=15" shows 15''.
                if (!"null".equals(item.getVoiceIntroduce()) && null != item.getVoiceIntroduce()) {
                    holder.setGone(R.id.ll_voice_play, true);
                    String duration = Uri.parse(item.getVoiceIntroduce()).getQueryParameter("duration");
                    holder.setText(R.id.tv_duration_v, String.format("%s''", duration));
                    holder.addOnClickListener(R.id.ll_voice_play);
                } else {
                    holder.setGone(R.id.ll_voice_play, false);
                }
                // A charm level of 0 hides the flower icon, but its image resource is still set
                // from AppUtils.getCharmLevelIcon.
                holder.setGone(R.id.iv_flower_level, item.getCharmLevel() != 0);
                holder.setImageResource(R.id.iv_flower_level, AppUtils.getCharmLevelIcon(item.getCharmLevel()));
                // Only the first entry of the self-tag list is shown. A null or empty list hides
                // the tag.
                if (item.getSelfTagList() != null && item.getSelfTagList().size() > 0) {
                    holder.setGone(R.id.tv_self_tag, true);
                    holder.setText(R.id.tv_self_tag, item.getSelfTagList().get(0).getName());
                } else {
                    holder.setGone(R.id.tv_self_tag, false);
                }
                // An age of 0 is displayed as "18".
                holder.setText(R.id.tv_age_female, item.getAge() != 0 ? String.valueOf(item.getAge()) : "18");
                ((TextView) holder.getView(R.id.tv_age_female)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_drawable_age_female, 0, 0, 0);
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_female_cover);
                // The cast requires rl_female_cover to be the item root whose parent is the
                // RecyclerView; any other parent makes it throw ClassCastException.
                ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                // The card width is the screen width minus three 20dp gaps, halved, which gives
                // two columns. For example, 1080px with dp_20 = 60px gives (1080 - 180) / 2 = 450.
                // The height then keeps a 173:230 ratio: 450 * 230 / 173 = 598 after integer
                // division.
                lp.width = (AppUtils.getScreenWidth(mContext) - 3 * ((int) mContext.getResources().getDimension(R.dimen.dp_20))) / 2;
                lp.height = lp.width * 230 / 173;
                relativeLayout.setLayoutParams(lp);
            } else {
                // Only the female card has a voice intro, so the regular card always hides the
                // voice button.
                holder.setGone(R.id.ll_voice_play, false);
                ImageLoader.load(holder.getView(R.id.iv_avatar),item.getAvatar());
                TextView tvNickname = (TextView) holder.getView(R.id.tv_nickname);
                tvNickname.setText(item.getNickname());
                if (item.getSelfTagList() != null && item.getSelfTagList().size() > 0) {
                    holder.setGone(R.id.tv_tag_self, true);
                    holder.setText(R.id.tv_tag_self, item.getSelfTagList().get(0).getName());
                } else {
                    holder.setGone(R.id.tv_tag_self, false);
                }
                // Like the voice intro, the city counts as missing when it is Java null or the
                // literal text "null".
                if (!"null".equals(item.getCityName()) && null != item.getCityName()) {
                    holder.setGone(R.id.tv_city, true);
                } else {
                    holder.setGone(R.id.tv_city, false);
                }
                holder.setText(R.id.tv_city, !"null".equals(item.getCityName()) && null != item.getCityName() ? item.getCityName() : "");
                holder.setText(R.id.tv_age, item.getAge() != 0 ? String.valueOf(item.getAge()) : "18");
                ((TextView) holder.getView(R.id.tv_age)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_drawable_age, 0, 0, 0);
                // The VIP badge is drawn to the right of the nickname unless AppUtils reports that
                // VIP icons are hidden. Clearing the drawables also removes any badge left over
                // from a recycled view.
                if (AppUtils.isVipIconHidden(mContext)) {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getVipIcon(item.getVip()), 0);
                }
                // Here only the literal text "null" is replaced with an empty string.
                holder.setText(R.id.tv_sign, !"null".equals(item.getSign()) ? item.getSign() : "");
                // Taps on iv_add_friend are delivered through the adapter's child-click listener,
                // just as ll_voice_play is in the female card.
                holder.addOnClickListener(R.id.iv_add_friend);
            }
        }
    }
}
