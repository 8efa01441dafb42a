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
 * Connects the views in UserHomepageActivity's layout to its fields, and clears those fields again
 * on unbind. The activity is held only between construction and unbind().
 */
public class UserHomepageActivity_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind() nulls it. Once it is null the binding counts as
     * cleared, and any further unbind() throws.
     */
    private UserHomepageActivity target;

    /**
     * Must run on the UI thread after the activity's content view exists, because every lookup
     * searches source. Each lookup is required. If a view with the id is absent, or is not of the
     * named type, construction stops with an exception that carries the quoted field name. Fields
     * after the failing one stay unassigned.
     */
    @UiThread
    public UserHomepageActivity_ViewBinding(UserHomepageActivity target, View source) {
        this.target = target;

        // Most lookups use raw numeric ids. These are fixed ints, so they do not follow the layout
        // if its ids change. The one exception is the avatar, which goes through R from
        // com.imadapter.easecallkit.
        target.llFragment = Utils.findRequiredViewAsType(source, 2131297195, "field 'llFragment'", RelativeLayout.class);
        // The declared class must match the view's real class in the layout. Changing either side
        // without the other makes construction fail at this line.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", WEqualsHImageView.class);
        target.layoutRecordIntro = Utils.findRequiredViewAsType(source, 2131297089, "field 'layoutRecordIntro'", LinearLayout.class);
        target.iv_voice_control_out = Utils.findRequiredViewAsType(source, 2131296970, "field 'iv_voice_control_out'", ImageView.class);
        target.animPlayVoice = Utils.findRequiredViewAsType(source, 2131296344, "field 'animPlayVoice'", LottieAnimationView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, 2131297983, "field 'tvRecordTime'", TextView.class);
        target.layoutRecord = Utils.findRequiredViewAsType(source, 2131297088, "field 'layoutRecord'", FrameLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, 2131297913, "field 'tvNickName'", GradientTextView.class);
        target.layoutUserCharm = Utils.findRequiredViewAsType(source, 2131297127, "field 'layoutUserCharm'", FrameLayout.class);
        target.layoutUserVip = Utils.findRequiredViewAsType(source, 2131297130, "field 'layoutUserVip'", FrameLayout.class);
        target.ivVipNew = Utils.findRequiredViewAsType(source, 2131296966, "field 'ivVipNew'", ImageView.class);
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, 2131297935, "field 'tvOnlineStatus'", TextView.class);
        target.llOnlineStatusContainer = Utils.findRequiredViewAsType(source, 2131297218, "field 'llOnlineStatusContainer'", LinearLayout.class);
        target.tvUserUnionCode = Utils.findRequiredViewAsType(source, 2131298103, "field 'tvUserUnionCode'", TextView.class);
        target.layoutUnionCode = Utils.findRequiredViewAsType(source, 2131297125, "field 'layoutUnionCode'", LinearLayout.class);
        target.tvLocationOut = Utils.findRequiredViewAsType(source, 2131297875, "field 'tvLocationOut'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, 2131297605, "field 'tvAge'", TextView.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, 2131297656, "field 'tvCharm'", TextView.class);
        target.tvRich = Utils.findRequiredViewAsType(source, 2131298004, "field 'tvRich'", TextView.class);
        target.tvVideoDynamic = Utils.findRequiredViewAsType(source, 2131298111, "field 'tvVideoDynamic'", TextView.class);
        target.tvDynamic1 = Utils.findRequiredViewAsType(source, 2131297731, "field 'tvDynamic1'", TextView.class);
        target.tvTabSkill = Utils.findRequiredViewAsType(source, 2131298033, "field 'tvTabSkill'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131298341, "field 'viewPager'", NoScrollViewPager.class);
        target.tvBack = Utils.findRequiredViewAsType(source, 2131297620, "field 'tvBack'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, 2131296937, "field 'ivMore'", ImageView.class);
        target.tvCompile = Utils.findRequiredViewAsType(source, 2131297686, "field 'tvCompile'", TextView.class);
        target.userTitleContainer = Utils.findRequiredViewAsType(source, 2131298150, "field 'userTitleContainer'", RelativeLayout.class);
        target.llTabScroll = Utils.findRequiredViewAsType(source, 2131297228, "field 'llTabScroll'", LinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, 2131297194, "field 'llDetail'", LinearLayout.class);
        target.tvUserRemark = Utils.findRequiredViewAsType(source, 2131298100, "field 'tvUserRemark'", TextView.class);
        target.ivInteract = Utils.findRequiredViewAsType(source, 2131296916, "field 'ivInteract'", ImageView.class);
        target.btnBoyChat = Utils.findRequiredViewAsType(source, 2131296386, "field 'btnBoyChat'", FrameLayout.class);
        target.btnGirlChat = Utils.findRequiredViewAsType(source, 2131296393, "field 'btnGirlChat'", FrameLayout.class);
        target.btnPhone = Utils.findRequiredViewAsType(source, 2131296404, "field 'btnPhone'", FrameLayout.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, 2131296414, "field 'btnVideo'", FrameLayout.class);
        target.llInteract = Utils.findRequiredViewAsType(source, 2131297200, "field 'llInteract'", LinearLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, 2131296352, "field 'appbarLayout'", AppBarLayout.class);
        target.layout_charm_rich = Utils.findRequiredViewAsType(source, 2131297001, "field 'layout_charm_rich'", LinearLayout.class);
        target.layoutAuth = Utils.findRequiredViewAsType(source, 2131296989, "field 'layoutAuth'", LinearLayout.class);
        target.imgCardAuth = Utils.findRequiredViewAsType(source, 2131297649, "field 'imgCardAuth'", ImageView.class);
        target.imgVoiceAuth = Utils.findRequiredViewAsType(source, 2131298121, "field 'imgVoiceAuth'", ImageView.class);
        target.tvAuthTitle = Utils.findRequiredViewAsType(source, 2131297615, "field 'tvAuthTitle'", TextView.class);
        target.voiceTalentImg = Utils.findRequiredViewAsType(source, 2131296972, "field 'voiceTalentImg'", ImageView.class);
        target.videoGirlImg = Utils.findRequiredViewAsType(source, 2131296961, "field 'videoGirlImg'", ImageView.class);
        // These three lookups use plain findRequiredView with no type check. Any view with the id
        // is accepted, and it is stored as View.
        target.authDividerView = Utils.findRequiredView(source, 2131296502, "field 'authDividerView'");
        target.giftWallDividerView = Utils.findRequiredView(source, 2131296500, "field 'giftWallDividerView'");
        target.viewAccosts = Utils.findRequiredViewAsType(source, 2131298290, "field 'viewAccosts'", FrameLayout.class);
        target.viewBlockInfo = Utils.findRequiredViewAsType(source, 2131298299, "field 'viewBlockInfo'", LinearLayout.class);
        target.floatVideoView = Utils.findRequiredViewAsType(source, 2131298313, "field 'floatVideoView'", RemovableView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, 2131298200, "field 'videoPlayer'", MultiSampleVideo.class);
        target.closeWindowImg = Utils.findRequiredViewAsType(source, 2131296700, "field 'closeWindowImg'", ImageView.class);
        target.giftWallView = Utils.findRequiredViewAsType(source, 2131298319, "field 'giftWallView'", LinearLayout.class);
        target.giftDetailTV = Utils.findRequiredViewAsType(source, 2131297776, "field 'giftDetailTV'", TextView.class);
        target.giftWallAllTv = Utils.findRequiredViewAsType(source, 2131297801, "field 'giftWallAllTv'", TextView.class);
        target.giftWallSendTv = Utils.findRequiredViewAsType(source, 2131297804, "field 'giftWallSendTv'", TextView.class);
        target.giftWallReceivedTv = Utils.findRequiredViewAsType(source, 2131297803, "field 'giftWallReceivedTv'", TextView.class);
        target.giftWallRankTv = Utils.findRequiredViewAsType(source, 2131297802, "field 'giftWallRankTv'", TextView.class);
        target.guardEnterTv = Utils.findRequiredViewAsType(source, 2131297813, "field 'guardEnterTv'", TextView.class);
        target.guardView = Utils.findRequiredViewAsType(source, 2131298322, "field 'guardView'", LinearLayout.class);
        target.userInfoLayout = Utils.findRequiredViewAsType(source, 2131298361, "field 'userInfoLayout'", LinearLayout.class);
        target.guardFemaleAvatarImg = Utils.findRequiredViewAsType(source, 2131296736, "field 'guardFemaleAvatarImg'", ImageView.class);
        target.guardMaleAvatarImg = Utils.findRequiredViewAsType(source, 2131296737, "field 'guardMaleAvatarImg'", ImageView.class);
        target.guardTimeTv = Utils.findRequiredViewAsType(source, 2131297816, "field 'guardTimeTv'", TextView.class);
        target.skillHelpImg = Utils.findRequiredViewAsType(source, 2131296818, "field 'skillHelpImg'", ImageView.class);
        target.singerInfoLayout = Utils.findRequiredViewAsType(source, 2131298350, "field 'singerInfoLayout'", LinearLayout.class);
        target.singerInfoDivider = Utils.findRequiredView(source, 2131296501, "field 'singerInfoDivider'");
        target.houseImg = Utils.findRequiredViewAsType(source, 2131296751, "field 'houseImg'", ImageView.class);
        target.houseView = Utils.findRequiredViewAsType(source, 2131298327, "field 'houseView'", FrameLayout.class);
    }

    /**
     * Drops every view reference the constructor set, so the activity stops holding its views
     * after teardown. It may be called only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserHomepageActivity target = this.target;
        // A second call throws rather than doing nothing, so double unbinding shows up
        // immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here on the binding keeps no reference to the activity, even though the fields
        // below are still being cleared through the local copy.
        this.target = null;

        // This list must mirror the constructor's list field for field. Any field left out keeps
        // its view alive. After unbind, activity code that reads these fields gets null.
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
        target.houseView = null;
    }
}
