/*
 * Binds the user homepage activity's view fields to views found under a given root, and later
 * clears them. The constructor looks up each id under source and writes the result straight into a
 * field of the target activity, so those fields are usable only after construction and until
 * unbind. The binder keeps its own reference to the activity, and unbind uses it up: it nulls that
 * reference first and then nulls every field it set, so each binding object can be unbound once.
 * Most lookups are typed to the widget class the field expects, while three fields take a plain
 * View.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.widget.GradientTextView;
import com.norviza.clubprogram.widget.MultiSampleVideo;
import com.norviza.clubprogram.widget.NoScrollViewPager;
import com.norviza.clubprogram.widget.RemovableView;
import com.norviza.clubprogram.widget.WEqualsHImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release all of its
 * views through one unbind call.
 */
public class UserHomepageActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind, and a
     * null value here is what marks the bindings as already cleared.
     */
    private UserHomepageActivity target;

    /**
     * Must run on the UI thread. Every lookup is required, so if any id is absent from the source
     * hierarchy, ButterKnife throws IllegalStateException naming the field from the quoted
     * description. Fields assigned before the failing lookup stay set.
     */
    @UiThread
    public UserHomepageActivity_ViewBinding(UserHomepageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class. A view of the
        // wrong class also fails here, with an exception naming the field, rather than failing
        // later inside the activity.
        target.llFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llFragment'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", WEqualsHImageView.class);
        target.layoutRecordIntro = Utils.findRequiredViewAsType(source, R.id.layout_voice_intro_mask, "field 'layoutRecordIntro'", LinearLayout.class);
        // Snake-case field names such as iv_voice_control_out are assigned the same way. The
        // binding needs only that the field is not private and can be reached from this package.
        target.iv_voice_control_out = Utils.findRequiredViewAsType(source, R.id.iv_voice_control_out, "field 'iv_voice_control_out'", ImageView.class);
        target.animPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_content_multimedia, "field 'animPlayVoice'", LottieAnimationView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvRecordTime'", TextView.class);
        target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layout_voice_intro, "field 'layoutRecord'", FrameLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", GradientTextView.class);
        target.layoutUserCharm = Utils.findRequiredViewAsType(source, R.id.layout_charm, "field 'layoutUserCharm'", FrameLayout.class);
        target.layoutUserVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutUserVip'", FrameLayout.class);
        target.ivVipNew = Utils.findRequiredViewAsType(source, R.id.iv_vip_new, "field 'ivVipNew'", ImageView.class);
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
        target.llOnlineStatusContainer = Utils.findRequiredViewAsType(source, R.id.linear_online_status_container, "field 'llOnlineStatusContainer'", LinearLayout.class);
        target.tvUserUnionCode = Utils.findRequiredViewAsType(source, R.id.tv_user_union_code, "field 'tvUserUnionCode'", TextView.class);
        target.layoutUnionCode = Utils.findRequiredViewAsType(source, R.id.layout_union_code, "field 'layoutUnionCode'", LinearLayout.class);
        target.tvLocationOut = Utils.findRequiredViewAsType(source, R.id.tv_location_out, "field 'tvLocationOut'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
        target.tvRich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tvRich'", TextView.class);
        target.tvVideoDynamic = Utils.findRequiredViewAsType(source, R.id.tv_video_dynamic, "field 'tvVideoDynamic'", TextView.class);
        // Field names do not always follow the ids: tvDynamic1 is bound to tv_home_page. When
        // changing the layout, search by id, not by field name.
        target.tvDynamic1 = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tvDynamic1'", TextView.class);
        target.tvTabSkill = Utils.findRequiredViewAsType(source, R.id.tv_tab_skill, "field 'tvTabSkill'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvCompile = Utils.findRequiredViewAsType(source, R.id.tv_compile, "field 'tvCompile'", TextView.class);
        target.userTitleContainer = Utils.findRequiredViewAsType(source, R.id.user_titleBar, "field 'userTitleContainer'", RelativeLayout.class);
        target.llTabScroll = Utils.findRequiredViewAsType(source, R.id.layout_tab_scroll, "field 'llTabScroll'", LinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
        // tvUserRemark reads tv_union_code, while tvUserUnionCode above reads tv_user_union_code.
        // These two similar ids feed different fields and must not be swapped.
        target.tvUserRemark = Utils.findRequiredViewAsType(source, R.id.tv_union_code, "field 'tvUserRemark'", TextView.class);
        target.ivInteract = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivInteract'", ImageView.class);
        target.btnBoyChat = Utils.findRequiredViewAsType(source, R.id.btn_boy_chat, "field 'btnBoyChat'", FrameLayout.class);
        target.btnGirlChat = Utils.findRequiredViewAsType(source, R.id.btn_girl_chat, "field 'btnGirlChat'", FrameLayout.class);
        target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", FrameLayout.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", FrameLayout.class);
        target.llInteract = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llInteract'", LinearLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.layout_charm_rich = Utils.findRequiredViewAsType(source, R.id.layout_charm_rich, "field 'layout_charm_rich'", LinearLayout.class);
        target.layoutAuth = Utils.findRequiredViewAsType(source, R.id.layout_auth, "field 'layoutAuth'", LinearLayout.class);
        target.imgCardAuth = Utils.findRequiredViewAsType(source, R.id.img_card_auth, "field 'imgCardAuth'", ImageView.class);
        target.imgVoiceAuth = Utils.findRequiredViewAsType(source, R.id.img_voice_auth, "field 'imgVoiceAuth'", ImageView.class);
        target.tvAuthTitle = Utils.findRequiredViewAsType(source, R.id.tv_auth_title, "field 'tvAuthTitle'", TextView.class);
        target.voiceTalentImg = Utils.findRequiredViewAsType(source, R.id.img_female, "field 'voiceTalentImg'", ImageView.class);
        target.videoGirlImg = Utils.findRequiredViewAsType(source, R.id.img_girl, "field 'videoGirlImg'", ImageView.class);
        // findRequiredView returns an untyped View, so this field can be any view class in the
        // layout. It still throws if the id is missing.
        target.authDividerView = Utils.findRequiredView(source, R.id.divider_mid, "field 'authDividerView'");
        target.giftWallDividerView = Utils.findRequiredView(source, R.id.gift_wall_divider, "field 'giftWallDividerView'");
        target.viewAccosts = Utils.findRequiredViewAsType(source, R.id.view_accosts, "field 'viewAccosts'", FrameLayout.class);
        target.viewBlockInfo = Utils.findRequiredViewAsType(source, R.id.layout_blockInfo, "field 'viewBlockInfo'", LinearLayout.class);
        // The floating video container and the player inside it are bound as separate fields, and
        // unbind clears both.
        target.floatVideoView = Utils.findRequiredViewAsType(source, R.id.fl_videoView, "field 'floatVideoView'", RemovableView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.w5_video_player, "field 'videoPlayer'", MultiSampleVideo.class);
        target.closeWindowImg = Utils.findRequiredViewAsType(source, R.id.close_window_img, "field 'closeWindowImg'", ImageView.class);
        target.giftWallView = Utils.findRequiredViewAsType(source, R.id.layout_giftInfo, "field 'giftWallView'", LinearLayout.class);
        target.giftDetailTV = Utils.findRequiredViewAsType(source, R.id.gift_detail_tv, "field 'giftDetailTV'", TextView.class);
        target.giftWallAllTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_all_tv, "field 'giftWallAllTv'", TextView.class);
        target.giftWallSendTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_send_tv, "field 'giftWallSendTv'", TextView.class);
        target.giftWallReceivedTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_received_tv, "field 'giftWallReceivedTv'", TextView.class);
        target.giftWallRankTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_rank_tv, "field 'giftWallRankTv'", TextView.class);
        target.guardEnterTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_enter, "field 'guardEnterTv'", TextView.class);
        target.guardView = Utils.findRequiredViewAsType(source, R.id.linear_guard, "field 'guardView'", LinearLayout.class);
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'userInfoLayout'", LinearLayout.class);
        target.guardFemaleAvatarImg = Utils.findRequiredViewAsType(source, R.id.f_guard_img, "field 'guardFemaleAvatarImg'", ImageView.class);
        target.guardMaleAvatarImg = Utils.findRequiredViewAsType(source, R.id.m_guard_img, "field 'guardMaleAvatarImg'", ImageView.class);
        target.guardTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'guardTimeTv'", TextView.class);
        target.skillHelpImg = Utils.findRequiredViewAsType(source, R.id.skill_view_help, "field 'skillHelpImg'", ImageView.class);
        target.singerInfoLayout = Utils.findRequiredViewAsType(source, R.id.linear_singerInfoCard, "field 'singerInfoLayout'", LinearLayout.class);
        // singerInfoDivider is also found without a type, like the two earlier divider fields, so
        // only View methods can be used on it without a cast.
        target.singerInfoDivider = Utils.findRequiredView(source, R.id.divider_bid, "field 'singerInfoDivider'");
        target.houseImg = Utils.findRequiredViewAsType(source, R.id.img_house, "field 'houseImg'", ImageView.class);
        // This is the last lookup; once the constructor returns, every field listed above is
        // non-null on the activity.
        target.houseView = Utils.findRequiredViewAsType(source, R.id.frameLayout_house, "field 'houseView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference into a local so the field can be nulled before the activity's
        // fields are cleared.
        UserHomepageActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference here means this binder no longer keeps the activity reachable
        // once unbind returns.
        this.target = null;

        // Each field set in the constructor is nulled so the activity stops holding the view tree.
        // Any later access to these fields sees null and must be guarded.
        target.llFragment = null;
        target.ivAvatar = null;
        target.layoutRecordIntro = null;
        target.iv_voice_control_out = null;
        target.animPlayVoice = null;
        target.tvRecordTime = null;
        target.layoutRecord = null;
        target.tvNickName = null;
        target.layoutUserCharm = null;
        target.layoutUserVip = null;
        target.ivVipNew = null;
        target.tvOnlineStatus = null;
        target.llOnlineStatusContainer = null;
        target.tvUserUnionCode = null;
        target.layoutUnionCode = null;
        target.tvLocationOut = null;
        target.tvAge = null;
        target.tvCharm = null;
        target.tvRich = null;
        target.tvVideoDynamic = null;
        target.tvDynamic1 = null;
        target.tvTabSkill = null;
        target.viewPager = null;
        target.tvBack = null;
        target.ivMore = null;
        target.tvCompile = null;
        target.userTitleContainer = null;
        target.llTabScroll = null;
        target.llDetail = null;
        target.tvUserRemark = null;
        target.ivInteract = null;
        target.btnBoyChat = null;
        target.btnGirlChat = null;
        target.btnPhone = null;
        target.btnVideo = null;
        target.llInteract = null;
        target.appbarLayout = null;
        target.layout_charm_rich = null;
        target.layoutAuth = null;
        target.imgCardAuth = null;
        target.imgVoiceAuth = null;
        target.tvAuthTitle = null;
        target.voiceTalentImg = null;
        target.videoGirlImg = null;
        target.authDividerView = null;
        target.giftWallDividerView = null;
        target.viewAccosts = null;
        target.viewBlockInfo = null;
        target.floatVideoView = null;
        target.videoPlayer = null;
        target.closeWindowImg = null;
        target.giftWallView = null;
        target.giftDetailTV = null;
        target.giftWallAllTv = null;
        target.giftWallSendTv = null;
        target.giftWallReceivedTv = null;
        target.giftWallRankTv = null;
        target.guardEnterTv = null;
        target.guardView = null;
        target.userInfoLayout = null;
        target.guardFemaleAvatarImg = null;
        target.guardMaleAvatarImg = null;
        target.guardTimeTv = null;
        target.skillHelpImg = null;
        target.singerInfoLayout = null;
        target.singerInfoDivider = null;
        target.houseImg = null;
        // This is the last field cleared. This list mirrors the constructor's assignments one for
        // one, so a field added to one block must also be added to the other.
        target.houseView = null;
    }
}
