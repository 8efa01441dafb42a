/*
 * Binds one post per row for a feed or a user's homepage. convert is called by the base adapter
 * for every bound row and rebuilds the row from the DynamicData alone: author badges, text, photos
 * or video, like and gift counters, and, outside the homepage, hot comments and a moderation
 * panel. initPhotos and initItems inflate child views into FlexboxLayouts, clearing them first.
 * Taps that need the host screen are registered with addOnClickListener and handled by the
 * adapter's child-click listener. Taps the row can handle alone start activities directly from
 * mContext. The two constructor flags, isUserHomePage and isInTopic, decide which parts of a row
 * are shown.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.TimeUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.imadapter.easeui.widget.EaseExpandGridView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.TaskTemplateData;
import com.norviza.clubprogram.entiy.club.TaskVideoData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GradientTextView;

import adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled, so every visibility, image and text a row uses must be set again on each
 * bind; otherwise values from a previously bound post would show through.
 */
public class MyDynamicAdapter extends BaseQuickAdapter<DynamicData, BaseViewHolder> {
    private ClubVideoAdapter clubVideoAdapter;
    private boolean isUserHomePage;
    private TaskTemplateData taskTemplateData;
    private List<TopicData> topicDataList = new ArrayList<>();
    private boolean isInTopic;
    private List<TaskVideoData> videoDataList=new ArrayList<>();

    /** What a topic page does when a row's topic or voice is tapped. */
    public interface TopicItemClick {
        void onTopicItemClick(TopicData topicData);

        void onVoiceClick(String photo, LottieAnimationView animationView, ImageView imageView);
    }

    /**
     * Set through setTopicItemClick; it may stay null when no host registers a listener.
     */
    private TopicItemClick topicItemClick;

    public void setTopicItemClick(TopicItemClick topicItemClick) {
        this.topicItemClick = topicItemClick;
    }

    /**
     * isUserHomePage switches the row to the profile layout (no follow button, no comments, top
     * tag shown), and isInTopic hides the topic title because the page already is that topic.
     */
    public MyDynamicAdapter(List<DynamicData> data, boolean isUserHomePage, boolean isInTopic) {
        super(R.layout.item_dynamic, data);
        this.isUserHomePage = isUserHomePage;
        this.isInTopic = isInTopic;
    }

    /**
     * Rebuilds the hot-comment list for one post, inflating a fresh item_comment view per comment;
     * dynamicUserId is the post author's id, used to mark the author's own comments.
     */
    private void initItems(FlexboxLayout flexboxLayout, List<CommentData> items, String dynamicUserId) {
        // The container is reused across binds, so old comment views must be cleared first or
        // comments from earlier posts would pile up.
        flexboxLayout.removeAllViews();
        for (CommentData item : items) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, flexboxLayout, false);
            AvatarFrameView avatarFrameView = itemView.findViewById(R.id.avatarFrameView);
            avatarFrameView.setAvatar(item.getUserBox().getAvatar(), null, item.getUserBox().getSex(), item.getUserBox().getVip());
            avatarFrameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a commenter's avatar opens that user's homepage, passing source code
                    // 5.
                    UserHomepageActivity.launchFromSource(mContext, item.getUserId(), 5);
                }
            });
            GradientTextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_tag = itemView.findViewById(R.id.tv_tag);
            TextView tvReply = itemView.findViewById(R.id.tv_reply_to);
            TextView tv_content = itemView.findViewById(R.id.tv_content);
            LinearLayout giftArea = itemView.findViewById(R.id.giftArea);
            TextView tvGiftDesc = itemView.findViewById(R.id.tvGiftDesc);
            FrameLayout giftArea2 = itemView.findViewById(R.id.playVideoFrame);
            TextView tvTimestamp = itemView.findViewById(R.id.tvDuration);
            if (item.getUserBox().getNicknameChangeColor() == 1) {
                tv_name.enableGradient();
            } else {
                tv_name.disableGradient();
            }
            tv_name.setText(item.getUserBox().getNickname());
            // The tag is shown only when the commenter is the author of the post being shown.
            tv_tag.setVisibility(dynamicUserId.equals(item.getUserId()) ? View.VISIBLE : View.GONE);

            tvReply.setVisibility(View.GONE);
            // contentType picks the comment body: 2 shows the media frame, 3 shows a gift line,
            // and any other value shows plain text.
            if (item.getContentType() == 2) {
                tv_content.setVisibility(View.GONE);
                giftArea2.setVisibility(View.VISIBLE);
                giftArea.setVisibility(View.GONE);
            } else if (item.getContentType() == 3) {
                tv_content.setVisibility(View.GONE);
                giftArea2.setVisibility(View.GONE);
                giftArea.setVisibility(View.VISIBLE);
                try {
                    // For gift comments the content is a JSON object read into GiftTemplateData.
                    // If the parse fails, the exception is only printed and the gift area keeps
                    // the text the freshly inflated layout gave it.
                    GiftTemplateData giftTemplateData = new Gson().fromJson(item.getContent(), GiftTemplateData.class);
                    // Example: gift name Rose, count 3, diamond 30 gives "Rosex3  30".
                    tvGiftDesc.setText(String.format("%sx%s" + "  %s", giftTemplateData.getGiftName(), giftTemplateData.getGiftCount(), giftTemplateData.getDiamond()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                giftArea2.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                giftArea.setVisibility(View.GONE);
                tv_content.setText(item.getContent());
            }
            flexboxLayout.addView(itemView);
        }
    }

    /**
     * Lays out a post's photos in the flexbox. convert calls it only for one or two photos; more
     * go to the grid view.
     */
    private void initPhotos(FlexboxLayout flexboxLayout, ArrayList<DynamicMediaData> photos) {
        flexboxLayout.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            DynamicMediaData mediaData = photos.get(i);
            ImageView imageView;
            // Two photos use the item_dynamic_photo2 layout. Otherwise, which here means a single
            // photo, the item_dynamic_photo layout is used.
            if (photos.size() == 2) {
                imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_photo2, flexboxLayout, false);
            } else {
                imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_photo, flexboxLayout, false);
            }
            ImageLoader.loadImage(imageView, mediaData.getUrl());
            // The index is stored as the view's tag so the shared click code knows which photo was
            // tapped.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens on the tapped index with the whole list, and its delete
                    // control is hidden because these are someone's posted photos.
                    int position = (int) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(mContext, PreviewDynamicPicActivity.class);
                    intent.putParcelableArrayListExtra("preMediaList", photos);
                    intent.putExtra("selectPosition", position);
                    intent.putExtra("hideDelete", true);
                    mContext.startActivity(intent);
                }
            });
            flexboxLayout.addView(imageView);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DynamicData item) {
        // setGone(id, true) makes the view visible and false makes it GONE, so each call here sets
        // visibility both ways.
        helper.setGone(R.id.btnMore, true);
        AvatarFrameView avatarFrameView = helper.getView(R.id.avatarFrameView);
        avatarFrameView.setAvatar(item.getUserBox().getAvatar(), item.getUserBox().getAvatarFrame(), item.getUserBox().getSex(), item.getUserBox().getVip());
        // On a homepage the follow button is hidden. tvTip shows whenever onlyVisibleToFriend is
        // nonzero, and ivTip shows only to the post's author while isCheck is 0.
        if (isUserHomePage) {
            helper.setGone(R.id.tvFocus, false);
            if (item.getOnlyVisibleToFriend() != 0) {
                helper.setGone(R.id.tvTip, true);
            } else {
                helper.setGone(R.id.tvTip, false);
            }

            if (item.getUserBox().getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
                if (item.getIsCheck() == 0) {
                    helper.setGone(R.id.ivTip, true);
                } else {
                    helper.setGone(R.id.ivTip, false);
                }
            } else {
                helper.setGone(R.id.ivTip, false);
            }

        } else {
            // In a feed the follow button is shown and both homepage-only tips are hidden.
            helper.setGone(R.id.tvFocus, true);
            helper.setGone(R.id.tvTip, false);
            helper.setGone(R.id.ivTip, false);
        }

        // The recommend mark is shown only to the post's author, and only when isRecommend is 1.
        if (item.getUserBox().getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
            if (item.getIsRecommend() == 1) {
                helper.setGone(R.id.iv_jingyan, true);
            } else {
                helper.setGone(R.id.iv_jingyan, false);
            }
        } else {
            helper.setGone(R.id.iv_jingyan, false);
        }


        //热门
        if (item.getLikeCount() >= MyApplication.getInstance().getVersionData().getDynamicHotLikeCount()) {
            helper.setGone(R.id.ivHot, true);
        } else {
            helper.setGone(R.id.ivHot, false);
        }

        GradientTextView tv_name = helper.getView(R.id.tv_name);

        if (item.getUserBox().getNicknameChangeColor() == 1) {
            tv_name.enableGradient();
        } else {
            tv_name.disableGradient();
        }
        tv_name.setText(item.getUserBox().getNickname());


        LottieAnimationView voiceAnim = helper.getView(R.id.anim_voice);
        ImageView anim_voice2 = helper.getView(R.id.anim_voice2);
        // Sex 2 and every other value take separate badge sets, and each branch also hides the
        // other set's views so a recycled row doesn't keep them.
        if (item.getUserBox().getSex() == 2) {

            // With no voice skin the shared default animation and icon are used; with any skin the
            // female voice assets are used.
            if (StringUtils.isEmptyOrNull(item.getUserBox().getVoiceMsgSkin())) {
                voiceAnim.setAnimation("voicenew.json");
                anim_voice2.setImageResource(R.drawable.ic_mine_voice_icon);
            } else {
                voiceAnim.setAnimation("voice_anim_female.json");
                anim_voice2.setImageResource(R.drawable.barrage_voiced_female);
            }

            helper.setGone(R.id.tvVipLevel, false);

            // Charm level is shown only when the charm value is nonzero, and its background is
            // chosen from that value.
            helper.setGone(R.id.tvLevel, item.getUserBox().getCharmValue() != 0);
            helper.setBackgroundRes(R.id.tvLevel, AppUtils.getCharmBackground(item.getUserBox().getCharmValue()));
            // The private-chat button is offered only when the viewer is sex 1 and the page is not
            // a homepage; its tap goes to the host through the child-click listener.
            if (MyApplication.getInstance().getUserInfo().getSex() == 1 && !isUserHomePage) {
                helper.setGone(R.id.action_private_chat, true);
                helper.addOnClickListener(R.id.action_private_chat);
            } else {
                helper.setGone(R.id.action_private_chat, false);
            }


            // The three female badges are always visible in this branch. Only their images change,
            // chosen by verification, voice and voice-champion flags, while the video flag is
            // shown or hidden outright.
            helper.setGone(R.id.ivRealIconFlag, true);
            helper.setGone(R.id.ivVoiceIconFlag, true);
            helper.setGone(R.id.ivAnchorTag, true);

            ImageView ivRealIconFlag = helper.getView(R.id.ivRealIconFlag);
            ImageView ivVoiceIconFlag = helper.getView(R.id.ivVoiceIconFlag);
            ImageView ivAnchorTag = helper.getView(R.id.ivAnchorTag);
            if (item.getUserBox().getIsIdCardCertification() == 1) {
                ivRealIconFlag.setImageResource(R.drawable.icon_authed);
            } else {
                ivRealIconFlag.setImageResource(R.drawable.ic_nonactivated);
            }
            if (item.getUserBox().getIsVoiceOpen() == 1) {
                ivVoiceIconFlag.setImageResource(R.drawable.ic_sign_voice);
            } else {
                ivVoiceIconFlag.setImageResource(R.drawable.ic_unvoice);
            }
            if (item.getUserBox().getIsVideoOpen() == 1) {
                helper.setGone(R.id.ivFemaleVideoFlag, true);
            } else {
                helper.setGone(R.id.ivFemaleVideoFlag, false);
            }
            if (item.getUserBox().getIsVoiceChampion() == 1) {
                ivAnchorTag.setVisibility(View.VISIBLE);
            } else {
                ivAnchorTag.setVisibility(View.GONE);
            }
        } else {

            if (StringUtils.isEmptyOrNull(item.getUserBox().getVoiceMsgSkin())) {
                voiceAnim.setAnimation("voicenew.json");
                anim_voice2.setImageResource(R.drawable.ic_mine_voice_icon);
            } else {
                voiceAnim.setAnimation("voice_anim_male.json");
                anim_voice2.setImageResource(R.drawable.barrage_voiced_male);
            }

            helper.setGone(R.id.tvLevel, false);

            helper.setGone(R.id.ivRealIconFlag, false);
            helper.setGone(R.id.ivVoiceIconFlag, false);
            helper.setGone(R.id.ivAnchorTag, false);
            helper.setGone(R.id.ivFemaleVideoFlag, false);

            // The VIP level is hidden in review mode and when vip is 0.
            helper.setGone(R.id.tvVipLevel, !AppUtils.isReviewMode(mContext) && item.getUserBox().getVip() != 0);
            helper.setBackgroundRes(R.id.tvVipLevel, AppUtils.getVipBackground(item.getUserBox().getVip()));
            // Mirror of the other branch: private chat is offered only to viewers of sex 2 outside
            // a homepage.
            if (MyApplication.getInstance().getUserInfo().getSex() == 2 && !isUserHomePage) {
                helper.setGone(R.id.action_private_chat, true);
                helper.addOnClickListener(R.id.action_private_chat);
            } else {
                helper.setGone(R.id.action_private_chat, false);
            }

        }

        helper.setGone(R.id.tv_reply_to, false);
        helper.setText(R.id.tv_address, AppUtils.formatIpLocation(item.getUserBox().getIpLocationName()));
        // An age of 0 is displayed as "18" instead of 0.
        helper.setText(R.id.tvAge, item.getUserBox().getAge() != 0 ? String.valueOf(item.getUserBox().getAge()) : "18");
        TextView tvAge = helper.getView(R.id.tvAge);
        // Sex 1 gets the boy icon; any other value, including unknown, gets the girl icon.
        tvAge.setCompoundDrawablesWithIntrinsicBounds(item.getUserBox().getSex() == 1 ? R.drawable.ic_small_boy : R.drawable.ic_small_girl, 0, 0, 0);

        // Type 1 is a normal post whose media depends on contentType. Every other type is an
        // adventure-game entry built from content and photo.
        if (item.getType() == 1) {
            helper.setGone(R.id.applyContainer, false);
            if (!isInTopic) {
                TextView tvTopicTitle = helper.getView(R.id.tvTopicTitle);

                tvTopicTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_topic_title, 0, 0, 0);
                // A topicId of "0" means the post has no topic, so the title is hidden.
                helper.setGone(R.id.tvTopicTitle, !item.getTopicId().equals("0"));
                helper.setText(R.id.tvTopicTitle, item.getTopicTitle());
                helper.addOnClickListener(R.id.tvTopicTitle);
            } else {
                helper.setGone(R.id.tvTopicTitle, false);
            }
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.getContent());
            String photo = item.getPhoto();
            // contentType 1 is photos. The media views are hidden first, then only the chosen one
            // is shown again.
            if (item.getContentType() == 1) {
                helper.setGone(R.id.playVideoFrame, false);
                helper.setGone(R.id.videoTip, false);
                helper.setGone(R.id.photoContainer, false);
                helper.setGone(R.id.gridView, false);
                // Any photo string containing "null" is treated as having no photos.
                if (photo.contains("null")) {
                    helper.setGone(R.id.photoContainer, false);
                    helper.setGone(R.id.gridView, false);
                } else {
                    if (!TextUtils.isEmpty(photo)) {
                        // Photo URLs are separated by ';'. For example, "a.jpg;b.jpg" gives two
                        // entries and goes to the flexbox, while three or more entries go to the
                        // expanding grid.
                        String[] photos = photo.split(";");
                        ArrayList<DynamicMediaData> photoList = new ArrayList<>();
                        for (String s : photos) {
                            DynamicMediaData mediaData = new DynamicMediaData();
                            mediaData.setUrl(s);
                            photoList.add(mediaData);
                        }
                        if (photos.length < 3) {
                            helper.setGone(R.id.photoContainer, true);
                            helper.setGone(R.id.gridView, false);
                            FlexboxLayout flexboxLayout = helper.getView(R.id.photoContainer);
                            initPhotos(flexboxLayout, photoList);
                        } else {
                            helper.setGone(R.id.photoContainer, false);
                            helper.setGone(R.id.gridView, true);
                            final ImageGridAdapter imageGridAdapter = new ImageGridAdapter(mContext, photos);
                            final EaseExpandGridView gridView = helper.getView(R.id.gridView);
                            gridView.setAdapter(imageGridAdapter);
                            // Grid taps open the same preview as initPhotos, starting at the
                            // tapped cell.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, PreviewDynamicPicActivity.class);
                                    intent.putParcelableArrayListExtra("preMediaList", photoList);
                                    intent.putExtra("selectPosition", position);
                                    intent.putExtra("hideDelete", true);
                                    mContext.startActivity(intent);
                                }
                            });
                            // A touch on the grid's empty area, away from any cell, opens the
                            // post's detail page instead.
                            gridView.setOnTouchInvalidPositionListener(new EaseExpandGridView.OnTouchInvalidPositionListener() {
                                @Override
                                public void onTouchInvalidPosition() {
                                    CommunityDetailActivity.start2(mContext, item.getDynamicId());
                                }
                            });
                        }
                    }
                }

            } else if (item.getContentType() == 2) {
                helper.setGone(R.id.photoContainer, false);
                helper.setGone(R.id.gridView, false);
                helper.setGone(R.id.playVideoFrame, true);
                helper.setGone(R.id.videoTip, false);
                // contentType 2 keeps its media URL in photo. The literal "null" means there is
                // none, so no duration is shown and no tap is registered.
                if (!"null".equals(item.getPhoto())) {
                    // The duration is read from the URL's duration query parameter;
                    // "...?duration=15" is shown as 15''.
                    helper.setText(R.id.tvDuration, String.format("%s''", Uri.parse(item.getPhoto()).getQueryParameter("duration")));
                    helper.addOnClickListener(R.id.playVideoFrame);
                }


            } else if (item.getContentType() == 3) {
                helper.setGone(R.id.photoContainer, false);
                helper.setGone(R.id.gridView, false);
                helper.setGone(R.id.playVideoFrame, false);
                helper.setGone(R.id.videoTip, true);
                // contentType 3 shows a video cover loaded from the media URL and the cover field.
                // Its tap goes to the host through the child-click listener.
                if (!"null".equals(item.getPhoto())) {
                    ImageView ivVideo=helper.getView(R.id.ivVideo);
                    ImageLoader.loadVideoCover(ivVideo, item.getPhoto(),item.getVideoCover());
                    helper.addOnClickListener(R.id.videoTip);
                }
            }

        } else {
            // Adventure entries hide all normal-post media and text and reuse the topic title
            // view, with a different icon, as the entry's heading.
            helper.setGone(R.id.gridView, false);
            helper.setGone(R.id.playVideoFrame, false);
            helper.setGone(R.id.photoContainer, false);
            helper.setGone(R.id.videoTip, false);
            helper.setGone(R.id.applyContainer, true);
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.tvTopicTitle, true);
            TextView tvTopicTitle = helper.getView(R.id.tvTopicTitle);
            tvTopicTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playmethod_adventure, 0, 0, 0);
            // Content is "name|id" and the split uses an escaped '|', since a bare '|' is regex
            // alternation. For example, "Maze|42" gives name Maze and id 42, and content with no
            // '|' leaves id null.
            String[] str = item.getContent().split("\\|");
            String name = str[0];
            String id = null;
            if (str.length > 1) {
                id = str[1];
            }
            // The name is inserted into a fixed label template for the heading.
            String t1 = "冒险游戏：%s";
            String desc = String.format(t1, name);
            tvTopicTitle.setText(desc);


            ImageView ivVideo=helper.getView(R.id.ivVideo2);
            ImageLoader.loadVideoCover(ivVideo, item.getPhoto(),item.getVideoCover());
            String finalId = id;
            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an id the cover tap does nothing; with one it plays the photo URL as
                    // a video tied to that id.
                    if (finalId == null) {
                        return;
                    }
                    VideoActivity.launchWithAssignment(mContext, item.getPhoto(), 1, finalId, 2, 1);
                }
            });
        }
        // A comment count of 0 shows placeholder text instead of the number; the like counter
        // below does the same.
        helper.setText(R.id.tv_comment, item.getCommentCount() != 0 ? String.valueOf(item.getCommentCount()) : "评论");
        TextView tvLike = helper.getView(R.id.tv_like);
        // Liked posts get the highlight colour and the selected icon. Unliked posts get a
        // translucent colour and the plain icon.
        tvLike.setTextColor(Color.parseColor(item.getIsLike() == 1 ? "#FF33FF" : "#99E6EEFF"));
        tvLike.setText(item.getLikeCount() != 0 ? String.valueOf(item.getLikeCount()) : "点赞");
        tvLike.setCompoundDrawablesWithIntrinsicBounds(item.getIsLike() == 1 ? R.drawable.ic_like_select : R.drawable.ic_like, 0, 0, 0);
        helper.addOnClickListener(R.id.tv_like);
        TextView tvSendGift = helper.getView(R.id.tvSendGift);
        tvSendGift.setTextColor(Color.parseColor(item.getIsSendGift() == 1 ? "#FFCC33" : "#99E6EEFF"));
        // receiveDiamond is a numeric string. If it parses above zero the string itself is shown,
        // otherwise placeholder text.
        tvSendGift.setText(Double.parseDouble(item.getReceiveDiamond()) > 0 ? item.getReceiveDiamond() : "送礼");
        tvSendGift.setCompoundDrawablesWithIntrinsicBounds(item.getIsSendGift() == 1 ? R.drawable.ic_gift_select : R.drawable.ic_gift, 0, 0, 0);
        //应审不显示礼物
        helper.setGone(R.id.tvSendGift, !AppUtils.isReviewMode(mContext));
        // The gift tap is registered even in review mode, where the view is GONE and cannot be
        // tapped.
        helper.addOnClickListener(R.id.tvSendGift);
        helper.setText(R.id.tv_date, TimeUtils.formatRelativeTime(item.getGmtCreate()));


        if (isUserHomePage) {//用户首页不显示评论
            // The pin tag is shown when topTimestamp starts with the character 9.
            helper.setGone(R.id.ivTopTag,"9".equals(item.getTopTimestamp().substring(0,1)));

            helper.setGone(R.id.ll_comments, false);
            helper.setGone(R.id.lineFlag, false);
        } else {
            // The comment block appears only when the post has hot comments. "See all" appears at
            // three or more and shows the full comment count.
            helper.setGone(R.id.ll_comments, item.getHotCommentList().size() > 0);
            initItems((FlexboxLayout) helper.getView(R.id.flexbox), item.getHotCommentList(), item.getUserId());
            helper.setGone(R.id.btnLookAllComments, item.getHotCommentList().size() >= 3);
            helper.setText(R.id.btnLookAllComments, "查看全部" + item.getCommentCount() + "条评论");
            // A non-null dynamicStatus turns on the moderation row. Private chat is hidden, and
            // taps on the row and its four toggles go to the host.
            if (item.getDynamicStatus() != null) {
                helper.setGone(R.id.action_private_chat, false);
                helper.setGone(R.id.lineFlag, true);
                helper.addOnClickListener(R.id.lineFlag);
                helper.addOnClickListener(R.id.ivCheckClose);
                helper.addOnClickListener(R.id.ivCheckVisible2Friend);
                helper.addOnClickListener(R.id.ivCheckVisible2Check);
                helper.addOnClickListener(R.id.ivCheckRecommend);
                // isShowCheck expands the toggle panel. For each status field, -1 hides that
                // toggle, 1 shows it with the yes icon and 0 shows it with the no icon.
                if (item.isShowCheck()) {
                    helper.setGone(R.id.opContainer, true);
                    if (item.getDynamicStatus().getIsVisible() == -1) {
                        helper.setGone(R.id.ivCheckClose, false);
                    } else if (item.getDynamicStatus().getIsVisible() == 1) {
                        helper.setGone(R.id.ivCheckClose, true);
                        helper.setImageResource(R.id.ivCheckCloseState, R.drawable.ic_check_yes);
                    } else if (item.getDynamicStatus().getIsVisible() == 0) {
                        helper.setGone(R.id.ivCheckClose, true);
                        helper.setImageResource(R.id.ivCheckCloseState, R.drawable.ic_check_no);
                    }

                    if (item.getDynamicStatus().getIsOnlyVisibleToFriend() == -1) {
                        helper.setGone(R.id.ivCheckVisible2Friend, false);
                    } else if (item.getDynamicStatus().getIsOnlyVisibleToFriend() == 1) {
                        helper.setGone(R.id.ivCheckVisible2Friend, true);
                        helper.setImageResource(R.id.ivCheckVisible2FriendState, R.drawable.ic_check_yes);
                    } else if (item.getDynamicStatus().getIsOnlyVisibleToFriend() == 0) {
                        helper.setGone(R.id.ivCheckVisible2Friend, true);
                        helper.setImageResource(R.id.ivCheckVisible2FriendState, R.drawable.ic_check_no);
                    }

                    if (item.getDynamicStatus().getIsVisibleToCheckAccount() == -1) {
                        helper.setGone(R.id.ivCheckVisible2Check, false);
                    } else if (item.getDynamicStatus().getIsVisibleToCheckAccount() == 1) {
                        helper.setGone(R.id.ivCheckVisible2Check, true);
                        helper.setImageResource(R.id.ivCheckVisible2CheckState, R.drawable.ic_check_yes);
                    } else if (item.getDynamicStatus().getIsVisibleToCheckAccount() == 0) {
                        helper.setGone(R.id.ivCheckVisible2Check, true);
                        helper.setImageResource(R.id.ivCheckVisible2CheckState, R.drawable.ic_check_no);
                    }

                    if (item.getDynamicStatus().getIsRecommend() == -1) {
                        helper.setGone(R.id.ivCheckRecommend, false);
                    } else if (item.getDynamicStatus().getIsRecommend() == 1) {
                        helper.setGone(R.id.ivCheckRecommend, true);
                        helper.setImageResource(R.id.ivCheckRecommendState, R.drawable.ic_check_yes);
                    } else if (item.getDynamicStatus().getIsRecommend() == 0) {
                        helper.setGone(R.id.ivCheckRecommend, true);
                        helper.setImageResource(R.id.ivCheckRecommendState, R.drawable.ic_check_no);
                    }
                } else {
                    helper.setGone(R.id.opContainer, false);
                }
            } else {
                helper.setGone(R.id.lineFlag, false);
            }
        }
    }
}
