/*
 * Shows one user's profile page, picked by the "targetId" intent extra, and lets the viewer chat
 * with, call, guard, gift, report or blacklist that user. initView reads the extras and asks the
 * presenter for the user data. The presenter answers through the MyFragmentView callbacks, and
 * showUserData then fills the header, builds the tab pager and asks for guard, singer and gift
 * data, which come back through their own callbacks. One shared MediaPlayer plays the voice intro,
 * the singer recording and dynamic voices, and playingUrl decides whether a tap stops or restarts
 * playback. Most click handlers read userData and targetUserInfo, so they expect showUserData to
 * have run first.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.PermissionGroups;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.chat.MemberCache;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.imadapter.chat.AdapterClient;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallType;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.club.NewcomerData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.GuardDetailActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.club.activity.VoiceCallActivity;
import com.norviza.clubprogram.view.club.dialog.CallConfirmDialog;
import com.norviza.clubprogram.view.club.dialog.DialogPushVoiceCallFemaleDialogFragment;
import com.norviza.clubprogram.view.community.adapter.CommunityViewPager;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.HouseWebviewActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.AccostsReplyDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.view.my.fragment.SkillFragment;
import com.norviza.clubprogram.view.my.fragment.UserDataFragment;
import com.norviza.clubprogram.view.my.fragment.UserDynamicFragment;
import com.norviza.clubprogram.widget.GradientTextView;
import com.norviza.clubprogram.widget.MultiSampleVideo;
import com.norviza.clubprogram.widget.NoScrollViewPager;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.RemovableView;
import com.norviza.clubprogram.widget.WEqualsHImageView;

import app.dialog.ConfirmDialog;
import app.dialog.DiamondRewardDialog;
import app.dialog.MessageDialog;
import app.dialog.TwoButtonDialog;

import event.AccostReplyEvent;
import event.AvatarChangeEvent;
import event.CardAuthRefreshEvent;
import event.DataChangeEvent;
import event.RemarkVisibilityEvent;

import beauty.AppGlobal;

import app.dialog2.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.VideoPlayerListener;

import mvp.MyFragmentPresenter;
import mvp.MyFragmentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionRequester;

import player.VideoPlayerBuilder;

import video.VideoPlayerCache;

/**
 * The activity is its own View.OnClickListener. onClick handles several ids (voice intro, house,
 * skill help, guard views), while most other buttons get their own listeners in initListener.
 */
public class UserHomepageActivity extends BaseMvpActivity<MyFragmentPresenter> implements MyFragmentView, View.OnClickListener {

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_nick_name)
    GradientTextView tvNickName;
    @BindView(R.id.layout_vip)
    FrameLayout layoutUserVip;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.layout_charm_rich)
    LinearLayout layout_charm_rich;
    @BindView(R.id.tv_rich)
    TextView tvRich;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.tv_user_union_code)
    TextView tvUserUnionCode;
    @BindView(R.id.tv_location_out)
    TextView tvLocationOut;
    @BindView(R.id.tv_compile)
    TextView tvCompile;
    @BindView(R.id.layout_union_code)
    LinearLayout layoutUnionCode;
    @BindView(R.id.layout_charm)
    FrameLayout layoutUserCharm;
    @BindView(R.id.layout_auth)
    LinearLayout layoutAuth;
    @BindView(R.id.tv_auth_title)
    TextView tvAuthTitle;
    @BindView(R.id.img_card_auth) //实名
    ImageView imgCardAuth;
    @BindView(R.id.img_voice_auth) //声音
    ImageView imgVoiceAuth;
    @BindView(R.id.layout_voice_intro)
    FrameLayout layoutRecord;
    @BindView(R.id.tv_voice_time)
    TextView tvRecordTime;
    @BindView(R.id.layout_voice_intro_mask)
    LinearLayout layoutRecordIntro;
    @BindView(R.id.iv_vip_new)
    ImageView ivVipNew;
    @BindView(R.id.iv_avatar)
    WEqualsHImageView ivAvatar;
    /**
     * Despite the id, this view shows the remark name the viewer gave the target; bindUserInfo
     * decides whether it is visible.
     */
    @BindView(R.id.tv_union_code)
    TextView tvUserRemark;
    /**
     * Tab 0 of the pager; selectTab styles it together with tvVideoDynamic (tab 1) and tvTabSkill
     * (tab 2).
     */
    @BindView(R.id.tv_home_page)
    TextView tvDynamic1;
    @BindView(R.id.btn_phone)
    FrameLayout btnPhone;
    @BindView(R.id.btn_video)
    FrameLayout btnVideo;
    @BindView(R.id.btn_boy_chat)
    FrameLayout btnBoyChat;
    @BindView(R.id.view_accosts)
    FrameLayout viewAccosts;
    @BindView(R.id.layout_blockInfo)
    LinearLayout viewBlockInfo;
    @BindView(R.id.btn_girl_chat)
    FrameLayout btnGirlChat;
    @BindView(R.id.layout_giftInfo)
    LinearLayout giftWallView;
    @BindView(R.id.gift_wall_divider)
    View giftWallDividerView;
    @BindView(R.id.gift_wall_all_tv)
    TextView giftWallAllTv;
    @BindView(R.id.gift_wall_rank_tv)
    TextView giftWallRankTv;
    @BindView(R.id.gift_wall_send_tv)
    TextView giftWallSendTv;
    @BindView(R.id.gift_wall_received_tv)
    TextView giftWallReceivedTv;
    @BindView(R.id.gift_detail_tv)
    TextView giftDetailTV;
    @BindView(R.id.frameLayout_house)
    FrameLayout houseView;
    @BindView(R.id.img_house)
    ImageView houseImg;
    @BindView(R.id.linear_guard)
    LinearLayout guardView;
    @BindView(R.id.tv_guard_time)
    TextView guardTimeTv;
    @BindView(R.id.f_guard_img)
    ImageView guardFemaleAvatarImg;
    @BindView(R.id.m_guard_img)
    ImageView guardMaleAvatarImg;
    @BindView(R.id.tv_guard_enter)
    TextView guardEnterTv;
    @BindView(R.id.ll_userInfo)
    LinearLayout userInfoLayout;
    @BindView(R.id.linear_singerInfoCard)
    LinearLayout singerInfoLayout;
    @BindView(R.id.w5_video_player)
    MultiSampleVideo videoPlayer;
    @BindView(R.id.img_female)
    ImageView voiceTalentImg;
    @BindView(R.id.img_girl)
    ImageView videoGirlImg;
    @BindView(R.id.tv_video_dynamic)
    TextView tvVideoDynamic;
    @BindView(R.id.layout_tab_scroll)
    LinearLayout llTabScroll;
    @BindView(R.id.tv_tab_skill)
    TextView tvTabSkill;
    @BindView(R.id.divider_mid)
    View authDividerView;
    @BindView(R.id.divider_bid)
    View singerInfoDivider;
    @BindView(R.id.fl_videoView)
    RemovableView floatVideoView;
    @BindView(R.id.close_window_img)
    ImageView closeWindowImg;
    @BindView(R.id.user_titleBar)
    RelativeLayout userTitleContainer;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.linear_online_status_container)
    LinearLayout llOnlineStatusContainer;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.skill_view_help)
    ImageView skillHelpImg;

    /**
     * Stays null until showUserData runs; setVoiceControlIcon returns early while it is null, and
     * refreshButtons and the blacklist handlers depend on it being set.
     */
    private UserData userData;
    /**
     * Set to this in initView and used as the Context for intents, resources, the clipboard and
     * the MediaPlayer data source.
     */
    Activity activity;

    private String targetId;
    /**
     * Stays false when initView returns early because the current user info is missing, so such a
     * page is always treated as someone else's.
     */
    private boolean isSelf;
    /**
     * Pager pages in a fixed order: dynamics, video dynamics, skills; the indices must match those
     * used by selectTab.
     */
    private List<Fragment> fragments;
    private CommunityViewPager pagerAdapter;
    private UserDataFragment dataFragment;
    private UserDynamicFragment dynamicFragment;
    private UserDynamicFragment videoDynamicFragment;
    private SkillFragment skillFragment;
    private UserInfo myUserInfo; //自己
    private UserInfo targetUserInfo; //目标
    /**
     * Copied from the loaded user data in showUserData and 0 before that, so branches on it only
     * mean something after that call.
     */
    private int targetSex; //1 男 2 女
    /**
     * Read from the "accost" extra that only launchAccost sets; when true, refreshButtons shows
     * the accost reply view instead of the chat buttons.
     */
    boolean accost = false;
    private Handler handler = new Handler();
    private Runnable delayedRunnable;
    /**
     * Null until showGuardInfo runs; the guard click cases return early while it is null.
     */
    private GuardInfoData guardInfo;
    /**
     * URL of the last voice started through playVoice; a tap whose URL matches it while the player
     * is playing stops playback instead of starting over.
     */
    private String playingUrl;
    /**
     * Last control icon handed to bindVoiceViews; releaseVoice sets it back to its idle icon.
     */
    private ImageView voiceImage;
    /**
     * The "from" extra, default 0, passed on unchanged to ChatActivity and to the call starts.
     */
    private int from = 0;

    /**
     * Sets which action views are visible from the loaded data: a blocked relation hides every
     * interaction, own page swaps "more" for edit, and the chat, phone and video buttons depend on
     * the two users' sex values. It reads userData, targetUserInfo, myUserInfo and targetSex, so
     * it must run after showUserData has set them.
     */
    private void refreshButtons() {
        // A relation-block flag of 1 hides every chat and interaction control and shows only the
        // block notice; the tab and house rules below still apply.
        if (userData.getInDeleteRelationBlock() == 1){
            llInteract.setVisibility(View.GONE);
            ivInteract.setVisibility(View.GONE);
            btnBoyChat.setVisibility(View.GONE);
            btnGirlChat.setVisibility(View.GONE);
            viewAccosts.setVisibility(View.GONE);
            viewBlockInfo.setVisibility(View.VISIBLE);
        }else{
            viewBlockInfo.setVisibility(View.GONE);
            // On your own page there is nothing to send, so the interaction strip goes away and
            // edit replaces the "more" menu.
            if (isSelf) {
                ivMore.setVisibility(View.GONE);
                tvCompile.setVisibility(View.VISIBLE);
                llInteract.setVisibility(View.GONE);
                ivInteract.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
                tvCompile.setVisibility(View.GONE);
                llInteract.setVisibility(View.VISIBLE);
                ivInteract.setVisibility(View.VISIBLE);
            }
            // With no voice message skin the default animation is used; otherwise the sex of the
            // loaded user picks the male or female variant, matching the icon chosen by
            // setVoiceControlIcon.
            if (StringUtils.isEmptyOrNull(userData.getUserInfo().getVoiceMsgSkin())) {
                animPlayVoice.setAnimation("voicenew.json");
            } else {
                if (userData.getUserInfo().getSex() == 1) {
                    animPlayVoice.setAnimation("voice_anim_male.json");
                } else {
                    animPlayVoice.setAnimation("voice_anim_female.json");
                }
            }
            // Passing true puts the intro control in its idle, not-playing icon.
            setVoiceControlIcon(iv_voice_control_out, true);
            // The accost entry point replaces both chat buttons with the accost reply view.
            if (accost) {
                btnBoyChat.setVisibility(View.GONE);
                btnGirlChat.setVisibility(View.GONE);
                viewAccosts.setVisibility(View.VISIBLE);
            } else {
                viewAccosts.setVisibility(View.GONE);
                // Only a sex-1 viewer looking at a sex-2 target gets the phone and, if that
                // target's video flag is 1, the video button; the target whose id is "3" gets only
                // the boy-chat button.
                if (myUserInfo.getSex() == 1) {
                    if (targetSex == 2) {
                        if ("3".equals(targetUserInfo.getUserId())) {
                            btnBoyChat.setVisibility(View.VISIBLE);
                        } else {
                            btnGirlChat.setVisibility(View.VISIBLE);
                            btnPhone.setVisibility(View.VISIBLE);
                            if (targetUserInfo.getIsVideoOpen() == 1) {
                                btnVideo.setVisibility(View.VISIBLE);
                            } else {
                                btnVideo.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        btnBoyChat.setVisibility(View.GONE);
                    }
                } else {
                    // A viewer who is not sex 1 never sees video, and gets the boy-chat button
                    // only for a sex-1 target.
                    btnVideo.setVisibility(View.GONE);
                    if (targetSex == 1) {
                        btnBoyChat.setVisibility(View.VISIBLE);
                    } else {
                        btnBoyChat.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The skill tab is hidden for sex-1 targets; for other targets it shows on your own page
        // or to a viewer who is not sex 2.
        if (targetUserInfo.getSex() == 1){
            tvTabSkill.setVisibility(View.GONE);
        }else{
            if (isSelf){
                tvTabSkill.setVisibility(View.VISIBLE);
            }else{
                if (myUserInfo.getSex() == 2){
                    tvTabSkill.setVisibility(View.GONE);
                }else{
                    tvTabSkill.setVisibility(View.VISIBLE);
                }
            }
        }

        // The house entry shows on your own page, or on another page whose open-house status is 1;
        // the click listener is only attached when it is shown.
        if (!isSelf&&targetUserInfo.getOpenHouseStatus() != 1) {
            houseView.setVisibility(View.GONE);
        } else {
            houseView.setVisibility(View.VISIBLE);
            houseImg.setOnClickListener(this);
        }

        // The skill help icon starts hidden; selectTab shows it only when the skill tab is
        // selected on your own page.
        skillHelpImg.setVisibility(View.GONE);
        skillHelpImg.setOnClickListener(this);
    }

    @BindView(R.id.iv_content_multimedia)
    LottieAnimationView animPlayVoice;
    @BindView(R.id.iv_voice_control_out)
    ImageView iv_voice_control_out;
    @BindView(R.id.ll_send)
    LinearLayout llInteract;
    @BindView(R.id.iv_send)
    ImageView ivInteract;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_fragment)
    RelativeLayout llFragment;
    /**
     * Created lazily by playVoice and shared by every voice source on the page; onDestroy stops,
     * releases and nulls it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Replaced on each playVoice call, stopped by prepareAndPlay before a new source is set, and
     * released and nulled by releaseVoice and onDestroy.
     */
    private AudioSensorBinder audioSensorBinder;
    /**
     * Voice message skin from the singer info; an empty value makes refreshVoiceAnim use the
     * default animation and icons.
     */
    private String voiceSkin;

    /**
     * Opens the remark editor; whatever the user saves goes to saveRemark.
     */
    private void showEditRemarkDialog(String remark, String title, int maxLength, String hint) {
        // A remark that contains "null" anywhere is shown as an empty field, because saveRemark
        // stores a cleared remark as the literal string "null".
        EditTextInfoDialogFragment fragment=new EditTextInfoDialogFragment(remark.contains("null") ? "" : remark, title);
        fragment.setMaxLength(maxLength);
        fragment.setHint(hint);
        fragment.showDialog(getSupportFragmentManager());
        fragment.setListener(this::saveRemark);
    }

    /**
     * Picks the control icon from the loaded user's voice skin and sex. play=true gives the
     * "close" icon, used while idle (releaseVoice and refreshButtons pass true); play=false gives
     * the "open" icon that bindVoiceViews sets when playback starts. Example: with a skin and sex
     * 1, true loads icon_voice_control_out_new_close_male. Does nothing until userData is loaded.
     */
    private void setVoiceControlIcon(ImageView imageView, boolean play) {
        if (userData==null)return;
        if (StringUtils.isEmptyOrNull(userData.getUserInfo().getVoiceMsgSkin())) {
            if (play) {
                ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_close);
            } else {
                ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_open);
            }
        } else {
            if (play) {
                if (userData.getUserInfo().getSex() == 1) {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_close_male);
                } else {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_close_female);
                }
            } else {
                if (userData.getUserInfo().getSex() == 1) {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_open_male);
                } else {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_open_female);
                }
            }
        }
    }


    /**
     * Posts the player call 500 ms later on the player's own message queue, after initVideoPlayer
     * has configured it.
     */
    private void startVideoPlayback() {
        videoPlayer.postDelayed(new Runnable(){
            @Override
            public void run(){
                videoPlayer.W();
            }
        }, 500);
    }

    /**
     * Acts only while something is playing: releaseVoice first resets the animations, icons and
     * sensor binder, then the player is stopped. A player that is prepared but not playing is left
     * as it is.
     */
    private void stopVoicePlayback() {
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            releaseVoice();
            mediaPlayer.stop();
        }
    }

    /**
     * Sets the singer card's voice icon and animation, looking both views up by id on each call.
     * give=true starts the animation and give=false cancels it. An empty voiceSkin uses the
     * default list icons and animation; otherwise the target's sex picks the male or female
     * variant.
     */
    private void refreshVoiceAnim(boolean give) {
        ImageView imageView = findViewById(R.id.iv_ad);
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_view_list);
        if (give) {
            if (StringUtils.isEmptyOrNull(voiceSkin)) {
                ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_list_close);
                lottieAnimationView.setAnimation("voicenew.json");
                lottieAnimationView.playAnimation();
            } else {
                if (targetUserInfo.getSex() == 1) {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_open_male);
                    lottieAnimationView.setAnimation("voice_anim_male.json");
                    lottieAnimationView.playAnimation();
                } else {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_open_female);
                    lottieAnimationView.setAnimation("voice_anim_female.json");
                    lottieAnimationView.playAnimation();
                }
            }
        } else {
            if (StringUtils.isEmptyOrNull(voiceSkin)) {
                ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_list_open);
                lottieAnimationView.setAnimation("voicenew.json");
                lottieAnimationView.cancelAnimation();
            } else {
                if (targetUserInfo.getSex() == 1) {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_close_male);
                    lottieAnimationView.setAnimation("voice_anim_male.json");
                    lottieAnimationView.cancelAnimation();
                } else {
                    ImageLoader.loadResource(imageView, R.mipmap.icon_voice_control_out_new_close_female);
                    lottieAnimationView.setAnimation("voice_anim_female.json");
                    lottieAnimationView.cancelAnimation();
                }
            }
        }
    }

    /**
     * Asks for camera and audio permission before a video call; the message string is shown with
     * the request.
     */
    @SuppressLint("CheckResult")
    private void requestVideoPermission() {
        PermissionRequester.request(this,
                "视频功能需要手机的相机权限",
                PermissionGroups.cameraAndAudioPermissions(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // With permission granted, the call is still refused with a message dialog
                        // while the beauty component is not ready.
                        if (!AppGlobal.instance.isBeautyReady()) {
                            MessageDialog messageDialog = new MessageDialog(UserHomepageActivity.this, null, "抱歉美颜功能未能正常启动，请尝试关闭应用后台重新进入，开启美颜后再发起视频哦~");
                            messageDialog.show();
                        } else {
                            // The callee id is the target's user id with the "co.user." prefix,
                            // the same form the chat and voice calls use; from is passed through.
                            EaseCallKit.getInstance().startVideoCall("co.user." + targetUserInfo.getUserId(), null, VideoCallActivity.class, 1, from);
                        }
                    }

                    @Override
                    public void onDenied() {
                        // On denial the alert's button opens the app's system settings page and
                        // closes the dialog.
                        DialogHelper.createAlertDialog(
                                UserHomepageActivity.this,
                                "去申请权限",
                                "相机权限被你禁止了，无法完成视频功能，是否要去重新设置？",
                                (dialog, which) -> {
                                    AppUtils.openAppSettings(UserHomepageActivity.this);
                                    dialog.dismiss();
                                }
                        ).show();
                    }
                });
    }

    /**
     * Asks for microphone permission and, once granted, shows the voice call confirm dialog with
     * the same skill data (null for a plain call).
     */
    @SuppressLint("CheckResult")
    private void requestRecordPermission(SkillData skillData) {
        PermissionRequester.request(this,
                "录音功能需要手机的麦克风权限",
                PermissionGroups.recordAudioPermissions(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showVoiceCallConfirm(skillData);
                    }

                    @Override
                    public void onDenied() {
                        DialogHelper.createAlertDialog(
                                UserHomepageActivity.this,
                                "去申请录音权限",
                                "录音权限被你禁止了，无法连麦，是否要去重新设置？",
                                (dialog, which) -> {
                                    AppUtils.openAppSettings(UserHomepageActivity.this);
                                    dialog.dismiss();
                                }
                        ).show();
                    }
                });
    }

    /**
     * Shared click handler for the views that registered this activity as listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //语音签名点击
            case R.id.layout_voice_intro_mask:

                // Recording a voice signature needs the viewer's own voice flag; at 0 only a toast
                // is shown.
                if (myUserInfo.getIsVoiceOpen() == 0){
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }
                VoiceRecordActivity.launchFromActivity(this, 0);
                break;

            //播放录音
            case R.id.layout_voice_intro:
                // Tapping the intro while that same URL is playing stops it and puts the header
                // back to its idle icon; any other state starts the intro from the beginning. The
                // control icon passed to playVoice is null, so bindVoiceViews only animates here.
                if (mediaPlayer != null && targetUserInfo.getVoiceIntroduce().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    stopVoicePlayback();
                    iv_voice_control_out.setVisibility(View.VISIBLE);
                    setVoiceControlIcon(iv_voice_control_out, true);
                    animPlayVoice.cancelAnimation();
                } else {
                    playingUrl = targetUserInfo.getVoiceIntroduce();
                    playVoice(targetUserInfo.getVoiceIntroduce(), animPlayVoice, null);
                }
                break;
            case R.id.img_house:
                Intent house = new Intent(this, HouseWebviewActivity.class);
                house.putExtra("targetId",targetId);
                startActivity(house);
                break;
            case R.id.skill_view_help:
                new HintDialog(this).show();
                break;
            // Does nothing before guard info has arrived; otherwise opens guard details with the
            // page user's id and avatar.
            case R.id.tv_guard_enter:
                if (guardInfo == null) {
                    return;
                }
                Intent guardDetail = new Intent(this, GuardDetailActivity.class);
                guardDetail.putExtra("targetId", targetId);
                guardDetail.putExtra("avatar",targetUserInfo.getAvatar());
                startActivity(guardDetail);
                break;
            // Guard avatar tap: with showGuard 1, an empty guard id opens the details, an
            // anonymous guard does nothing, and a named guard opens the details on your own page
            // or the guard's home page on anyone else's. With showGuard not 1 it always opens the
            // details.
            case R.id.m_guard_img:
                if (guardInfo == null) {
                    return;
                }
                if (guardInfo.getShowGuard() == 1) {
                    if (StringUtils.isEmptyOrNull(guardInfo.getUserId())) {
                        Intent guardDetail1 = new Intent(this, GuardDetailActivity.class);
                        guardDetail1.putExtra("targetId", targetId);
                        guardDetail1.putExtra("avatar",targetUserInfo.getAvatar());
                        startActivity(guardDetail1);
                        return;
                    }
                    if(guardInfo.getIsAnonymous()==1){
                        return;
                    }
                    // Compares the viewer's id with the loaded user's id, i.e. whether this is
                    // your own page.
                    if (myUserInfo.getUserId().equals(userData.getUserInfo().getUserId())) {
                        Intent guardDetail2 = new Intent(this, GuardDetailActivity.class);
                        guardDetail2.putExtra("targetId", targetId);
                        guardDetail2.putExtra("avatar",targetUserInfo.getAvatar());
                        startActivity(guardDetail2);
                    }else{
                        launch(this,guardInfo.getUserId());
                    }
                } else {
                    Intent guardDetail3 = new Intent(this, GuardDetailActivity.class);
                    guardDetail3.putExtra("targetId", targetId);
                    guardDetail3.putExtra("avatar",targetUserInfo.getAvatar());
                    startActivity(guardDetail3);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts a voice URL on the shared player after resolving it through MediaUrlResolver. A new
     * player is prepared at once. A playing one is stopped and released, and prepared again 500 ms
     * later. An idle one is reset and prepared again.
     */
    private void playVoice(String url, LottieAnimationView lottie, ImageView ivControl) {
        url = MediaUrlResolver.getInstance().resolve(url);
        final Uri uri2 = Uri.parse(url);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareAndPlay(uri2, lottie, ivControl);
        } else {
            // During the 500 ms wait onDestroy may release the player and set it to null; the null
            // check in the posted runnable stops it from touching a released player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                releaseVoice();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareAndPlay(uri2, lottie, ivControl);
                    }
                }, 500);
            } else {
                // reset returns a used player to its idle state, which setDataSource needs before
                // a new source can be set.
                mediaPlayer.reset();
                prepareAndPlay(uri2, lottie, ivControl);
            }
        }
        // A new sensor binder is made for the current player on every call; prepareAndPlay has
        // already stopped the previous one, or releaseVoice has released it.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
    }

    /**
     * Runs the voice call checks in order and shows a toast at the first one that fails: a sex-1
     * viewer needs the target's voice flag, every caller needs the target's isAvi flag, and no
     * app-wide pending or unread state may be set. Only then is microphone permission requested.
     * Before the user data is loaded it does nothing.
     */
    private void tryVoiceCall(SkillData skillData) {
        if (targetUserInfo==null){
            return;
        }
        if (myUserInfo.getSex() == 1) {
            if (targetUserInfo.getIsVoiceOpen() == 0) {
                showToast("对方暂未认证连麦技能，先说点什么吧");
                return;
            }
        }
        if (targetUserInfo.getIsAvi() == 0) {
            showToast("对方暂已关闭连麦功能，请和对方沟通开通");
            return;
        }
        if (MyApplication.getInstance().isPending()) {
            showToast("通话中，请稍后再试");
            return;
        }
        if (MyApplication.getInstance().hasUnreadMessages()) {
            showToast("直播中，请稍后再试");
            return;
        }
        requestRecordPermission(skillData);
    }

    /**
     * Video call checks in order: a sex-1 viewer needs the target's video flag and at least the
     * minimum VIP level; every caller needs the target to accept video chat and no app-wide
     * pending or unread state. Then the confirm dialog opens.
     */
    private void tryVideoCall() {
        if (targetUserInfo==null){
            return;
        }
        if (myUserInfo.getSex() == 1) {
            if (targetUserInfo.getIsVideoOpen() == 0) {
                showToast("对方暂未认证视频女神，先说点什么吧");
                return;
            }
        }
        VersionData versionData = MyApplication.getInstance().getVersionData();
        // The minimum VIP level is 5 unless version data gives another value. Example: a sex-1
        // viewer with VIP 3 and no version data sees "5级即可解锁视频功能" and the call stops.
        int videoChatMinVip = 5;
        if (versionData!=null){
            videoChatMinVip=versionData.getVideoChatMinVip();
        }
        if (myUserInfo.getSex() == 1 && myUserInfo.getVip() < videoChatMinVip) {
            showToast(videoChatMinVip+"级即可解锁视频功能");
            return;
        }
        if (targetUserInfo.getIsAcceptVideoChat() == 0) {
            showToast("对方暂已关闭视频功能，请和对方沟通开通");
            return;
        }
        if (MyApplication.getInstance().isPending()) {
            showToast("通话中，请稍后再试");
            return;
        }
        if (MyApplication.getInstance().hasUnreadMessages()) {
            showToast("直播中，请稍后再试");
            return;
        }
        showVideoCallConfirm();
    }

    /**
     * Index 0, 1 and 2 map to the dynamics, video and skill tabs, in the same order as the
     * fragments in setupViewPager. The pager's onPageSelected also calls this, and setting the
     * current item to the page already shown is harmless.
     */
    private void selectTab(int index) {
        styleTab(tvDynamic1, index == 0);
        styleTab(tvVideoDynamic, index == 1);
        styleTab(tvTabSkill, index == 2);
        if (index == 2 && isSelf) {
            skillHelpImg.setVisibility(View.VISIBLE);
        } else {
            skillHelpImg.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Selected tabs get 16sp white text and the underline drawable; others get 14sp body colour
     * and no bottom drawable.
     */
    private void styleTab(TextView textView, boolean selected) {
        float textSize = selected ? 16 : 14;
        int textColor = selected
                ? activity.getResources().getColor(R.color.white)
                : activity.getResources().getColor(R.color.textColorBodyDeep);
        int drawableBottom = selected ? R.drawable.icon_paihang_get : 0;
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableBottom);
    }

    /** Opens the user's home page (callers across the app name it start). */
    public static void start(Context context, String targetId) {
        // Goes through launch, so the check-level gate applies.
        launch(context, targetId);
    }

    public static void start(Fragment fragment, String targetId) {
        // Goes through launchFromFragmentBasic, which has no check-level gate.
        launchFromFragmentBasic(fragment, targetId);
    }

    /**
     * When the version data's check level is 2, nothing is started and the caller gets no signal.
     */
    public static void launch(Context context, String targetId) {
        if (MyApplication.getInstance().getVersionData().getCheckLevel() == 2) {
            return;
        }
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus a "from" extra that ends up in the from field and is forwarded to chats
     * and calls.
     */
    public static void launchFromSource(Context context, String targetId, int from) {
        if (MyApplication.getInstance().getVersionData().getCheckLevel() == 2) {
            return;
        }
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus the "accost" flag that makes refreshButtons show the accost reply view.
     */
    public static void launchAccost(Context context, String targetId, boolean accost) {
        if (MyApplication.getInstance().getVersionData().getCheckLevel() == 2) {
            return;
        }
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("accost", accost);
        context.startActivity(intent);
    }

    /**
     * Fragment version of launchFromSource, with the same check-level gate, started through the
     * fragment.
     */
    public static void launchFromFragment(Fragment fragment, String targetId, int from) {
        if (MyApplication.getInstance().getVersionData().getCheckLevel() == 2) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), UserHomepageActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("from", from);
        fragment.startActivity(intent);
    }

    /**
     * Starts the page from a fragment with only the target id and no check-level gate.
     */
    public static void launchFromFragmentBasic(Fragment fragment, String targetId) {
        Intent intent = new Intent(fragment.getActivity(), UserHomepageActivity.class);
        intent.putExtra("targetId", targetId);
        fragment.startActivity(intent);
    }

    /**
     * Fills the header from targetUserInfo: the avatar, then voice intro and certification views
     * (own page and others differ), talent badges, nickname, ID, location, charm or VIP
     * background, and the floating video avatar. Call it after showUserData has set
     * targetUserInfo, targetSex and userData.
     */
    private void bindUserInfo() {
        ImageLoader.loadImage(ivAvatar, targetUserInfo.getAvatar()); // 加载头像

        if (isSelf) {
            if (targetSex == 2) { // 女性
                // A recorded intro is any value other than the literal string "null"; the duration
                // comes from the URL's "duration" query parameter.
                if (!"null".equals(targetUserInfo.getVoiceIntroduce())) { // 自己的录音
                    layoutRecordIntro.setVisibility(View.GONE);
                    layoutRecord.setVisibility(View.VISIBLE);
                    layoutRecord.setOnClickListener(this);
                    String duration = Uri.parse(targetUserInfo.getVoiceIntroduce()).getQueryParameter("duration");
                    // Example: an intro URL ending in "?duration=12" shows 12''; with no such
                    // parameter the text is null''.
                    tvRecordTime.setText(String.format("%s''", duration));
                } else {
                    layoutRecord.setVisibility(View.GONE);
                    layoutRecordIntro.setVisibility(View.VISIBLE);
                    layoutRecordIntro.setOnClickListener(this);
                }
                layoutAuth.setVisibility(View.VISIBLE); //认证布局显示
                authDividerView.setVisibility(View.VISIBLE);
                // On your own page the whole certification row opens the personal info editor; the
                // real-name icon gets its own handler just below.
                layoutAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(activity, EditPersonalInfoActivity.class));
                    }
                }); //认证点击
                if (targetUserInfo.getIsIdCardCertification() == 1) { //是否实名认证
                    ImageLoader.loadResource(imgCardAuth, R.mipmap.card_auth_success);
                } else {
                    ImageLoader.loadResource(imgCardAuth, R.mipmap.card_auth_failed);
                }
                imgCardAuth.setOnClickListener(this::openCardCertification);
                // Own voice certification icon by skill check status: 3 loads voice_auth_success,
                // 2 ic_voice_auth_passed, and 1, any other value or a missing check loads
                // voice_auth_failed.
                if (userData.getSkillCheck() != null) {
                    switch (userData.getSkillCheck().getSkillCheckStatus()) {
                        case 3:
                            ImageLoader.loadResource(imgVoiceAuth, R.mipmap.voice_auth_success);
                            break;
                        case 2:
                            ImageLoader.loadResource(imgVoiceAuth, R.mipmap.ic_voice_auth_passed);
                            break;
                        case 1:
                            ImageLoader.loadResource(imgVoiceAuth, R.mipmap.voice_auth_failed);
                            break;
                        default:
                            ImageLoader.loadResource(imgVoiceAuth, R.mipmap.voice_auth_failed);
                            break;
                    }
                } else {
                    ImageLoader.loadResource(imgVoiceAuth, R.mipmap.voice_auth_failed);
                }
                imgVoiceAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the skill check from the app-wide stored user data, not this
                        // page's copy, so a result saved since loading is honoured; statuses 2 and
                        // 3 block re-recording.
                        SkillStatus skillStatus = MyApplication.getInstance().getUserData().getSkillCheck();
                        if (skillStatus!=null&&(skillStatus.getSkillCheckStatus()==2||skillStatus.getSkillCheckStatus()==3)){
                            return;
                        }
                        VoiceRecordActivity.launchFromActivity(activity, 1);
                    }
                });
            } else { // 男性
                layoutRecordIntro.setVisibility(View.GONE);
                layoutRecord.setVisibility(View.GONE);
                layoutAuth.setVisibility(View.GONE);
                authDividerView.setVisibility(View.GONE);
            }
            tvUserRemark.setVisibility(View.GONE);


        } else {
            // Another user's intro can only be played by a sex-1 viewer on a sex-2 target; the
            // prompt to record one is always hidden on others' pages.
            if (targetSex == 2 && myUserInfo.getSex() == 1) { //当用户为女 && 我 = 男
                layoutRecordIntro.setVisibility(View.GONE);
                if (!"null".equals(targetUserInfo.getVoiceIntroduce())) {
                    layoutRecord.setVisibility(View.VISIBLE);
                    layoutRecord.setOnClickListener(this);
                    String duration = Uri.parse(targetUserInfo.getVoiceIntroduce()).getQueryParameter("duration");
                    tvRecordTime.setText(String.format("%s''", duration));
                } else {
                    layoutRecord.setVisibility(View.GONE);
                }
            } else {
                layoutRecord.setVisibility(View.GONE);
            }

            // The remark shows only between users of different sex who have a talk relation flag
            // of 1; a remark containing "null" shows the placeholder "备注名".
            if (myUserInfo.getSex() != targetUserInfo.getSex()) {
                if (targetUserInfo.getIsTalkRelation() == 1) {
                    tvUserRemark.setVisibility(View.VISIBLE);
                    String remark;
                    if (targetUserInfo.getRemark().contains("null")) {
                        remark = "备注名";
                    } else {
                        remark = targetUserInfo.getRemark();
                    }
                    tvUserRemark.setText(remark);

                } else {
                    tvUserRemark.setVisibility(View.GONE);
                }
            } else {
                tvUserRemark.setVisibility(View.GONE);
            }

            // For a sex-2 target both certification icons show, but they get no click listener
            // here, so on others' pages they only display.
            if (targetSex == 2) { //目标用户为女时显示认证
                // Clears any compound drawable from the title, so the row shows no edit hint.
                tvAuthTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                layoutAuth.setVisibility(View.VISIBLE);
                authDividerView.setVisibility(View.VISIBLE);
                if (targetUserInfo.getIsIdCardCertification() == 1) { //是否实名认证
                    ImageLoader.loadResource(imgCardAuth, R.mipmap.card_auth_success);
                } else {
                    ImageLoader.loadResource(imgCardAuth, R.mipmap.card_auth_failed);
                }
                if (targetUserInfo.getIsVoiceOpen() == 1) {
                    ImageLoader.loadResource(imgVoiceAuth, R.mipmap.voice_auth_success);
                } else {
                    ImageLoader.loadResource(imgVoiceAuth, R.mipmap.voice_auth_failed);
                }
            } else {
                layoutAuth.setVisibility(View.GONE);
                authDividerView.setVisibility(View.GONE);
            }
        }

        if (targetSex == 2) {
            voiceTalentImg.setVisibility(View.VISIBLE);
            voiceTalentImg.setImageResource(targetUserInfo.getIsVoiceChampion() == 1 ? R.mipmap.voice_talent2 : R.mipmap.voice_talent1); //声音达人标识
            if (targetUserInfo.getIsVideoOpen() == 1) {
                videoGirlImg.setVisibility(View.VISIBLE);
            } else {
                videoGirlImg.setVisibility(View.GONE);
            }
        } else {
            voiceTalentImg.setVisibility(View.GONE);
            videoGirlImg.setVisibility(View.GONE);
        }

        // The gradient is only ever switched on here; a flag of 0 leaves the view as it already
        // was.
        if (targetUserInfo.getNicknameChangeColor()==1){
            tvNickName.enableGradient();
        }
        tvNickName.setText(targetUserInfo.getRealNickName()); // 昵称
        tvUserUnionCode.setText(String.format("ID:%s", targetUserInfo.getUniqueCode())); // ID
        tvLocationOut.setText(AppUtils.formatLocation(targetUserInfo.getIpLocationName())); //IP 所在地 格式化
        // In privacy mode charm and rich values are not written, and the views keep whatever text
        // the layout gave them.
        if (!AppUtils.isPrivacyMode(this)) {
            tvCharm.setText(AppUtils.formatNumber(targetUserInfo.getNewCharmValue())); //魅力
            String richHonor = AppUtils.formatWithDefault(targetUserInfo.getTotalConsumeDiamond(), "10"); //富豪
            tvRich.setText(AppUtils.formatNumber(richHonor));
        }
        // Sex-2 targets get a charm background by level and no online status row; everyone else
        // gets a VIP background (skipped in privacy mode) and the male icon beside the age.
        if (targetSex == 2) { // 魅力粉底
            layoutUserCharm.setVisibility(View.VISIBLE);
            layoutUserCharm.setBackgroundResource(AppUtils.getCharmLevelBackground(targetUserInfo.getCharmLevel())); //魅力值底
            llOnlineStatusContainer.setVisibility(View.GONE);
        } else { // VIP 背景
            layoutUserVip.setVisibility(View.VISIBLE);
            if (!AppUtils.isPrivacyMode(this)) {
                layoutUserVip.setBackgroundResource(AppUtils.getVipBackground(targetUserInfo.getVip()));
            }
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.male, 0, 0, 0);
        }

        // The floating video view only appears when a video avatar URL exists; the player is
        // configured and its start is posted in that case only.
        if (StringUtils.isEmptyOrNull(targetUserInfo.getVideoAvatar())) {
            floatVideoView.setVisibility(View.GONE);
        } else {
            floatVideoView.setVisibility(View.VISIBLE);
            initVideoPlayer(targetUserInfo.getVideoAvatar(), targetUserInfo.getVideoAvatarCover());
            startVideoPlayback();
        }
    }

    /**
     * Fades the title bar in as the app bar scrolls. Alpha grows linearly from 0 to 255 over the
     * app bar height, and the bar is fully opaque beyond it. Example: height 200 px and offset -50
     * give 50/200 = 0.25 and alpha 63.
     */
    private void setupAppBarFade() {
        int tintColor = Color.parseColor("#1B1D21");
        int autoHide = getResources().getDimensionPixelOffset(R.dimen.design_appbar_height);
        // 初始置透明背景
        userTitleContainer.setBackgroundColor(Color.argb(0, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)));
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offsetAmount = Math.abs(verticalOffset);

                if (offsetAmount <= autoHide) {
                    float progressValue = (float) offsetAmount / autoHide;
                    int finalAlpha = (int) (progressValue * 255);
                    userTitleContainer.setBackgroundColor(Color.argb(finalAlpha, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)));
                } else {
                    userTitleContainer.setBackgroundColor(tintColor);
                }
            }
        });
    }

    /**
     * Sets up the floating video avatar: no autoplay, no looping, cached and locked landscape in
     * full screen. The cover image loads at once so the view shows something before playback.
     */
    private void initVideoPlayer(String url, String coverImg) {

        new VideoPlayerBuilder()
                .setAutoPlay(false)
                .setUrl(url)
                .setCache(true)
                .setLooping(false)
                .setNeedLockFull(true)
                .setTag("UserHomepageActivity")
                .setLockLand(true)
                .setRotateWithSystem(true)
                .setVideoAllCallBack(new VideoPlayerListener() {
                    @Override
                    public void onPrepared(String playUrl, Object... objects) {
                        super.onPrepared(playUrl, objects);
                        // Once prepared, caching is switched on for the cached player registered
                        // under this view's key.
                        VideoPlayerCache.getPlayer(videoPlayer.getKey()).setCacheEnabled(true);
                    }
                })
                .into(videoPlayer);

        videoPlayer.loadCoverImage(url, coverImg);
    }

    /**
     * Builds the three pages in tab order: dynamics (type 0), video dynamics (type 1) and skills.
     * Only the current page is resumed. showUserData skips this call for a blocked relation, so
     * the pager then has no adapter.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        dynamicFragment = UserDynamicFragment.newInstance(0, userData);
        videoDynamicFragment = UserDynamicFragment.newInstance(1, userData);
        skillFragment = SkillFragment.newInstance(isSelf, targetId);
        fragments.add(dynamicFragment);
        fragments.add(videoDynamicFragment);
        fragments.add(skillFragment);
        pagerAdapter = new CommunityViewPager(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styles in step when the user swipes instead of tapping.
                selectTab(position);
                // 按当前页内容高度调整 ViewPager 高度
                View viewById = viewPager.getChildAt(position);
                // Takes the pager child at the same index as the page and sizes the pager to that
                // child's measured height; if there is no such child the height stays as it is.
                if (viewById == null)return;
                int i = viewById.getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                params.height = i;
                viewPager.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 on each side keeps all three pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
    }

    private void openCardCertification(View view){
        startActivity(new Intent(this,CertificationCardActivity.class));
    }

    /**
     * Copies the shown ID without the "ID:" prefix that bindUserInfo adds. Example: "ID:10086"
     * becomes "10086" on the clipboard.
     */
    private void copyUnionCode(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String uniqueCode = tvUserUnionCode.getText().toString().replace("ID:", "");
        ClipData clipData = ClipData.newPlainText("Label", uniqueCode);
        clipboardManager.setPrimaryClip(clipData);
        showToast("复制成功");
    }

    private void openEditInfo(View view) {
        // The edit button is hidden on others' pages, and this check blocks the editor there as
        // well.
        if (!isSelf) {
            return;
        }
        startActivity(new Intent(this,EditPersonalInfoActivity.class));
    }

    private void goBack(View view) {
        finish();
    }

    private void selectDynamicTab(View view) {
        selectTab(0);
    }

    private void selectVideoTab(View view) {
        selectTab(1);
    }

    private void selectSkillTab(View view) {
        selectTab(2);
    }

    /**
     * A cleared remark is sent as the literal string "null"; onRemarkUpdated turns that back into
     * "未设置" and showEditRemarkDialog into an empty field.
     */
    private void saveRemark(String remark) {
        if (TextUtils.isEmpty(remark))remark="null";
        presenter.setRemark(targetId, remark);
    }

    /**
     * Stops the previous sensor binder, sets the source and starts preparing asynchronously. The
     * prepared listener holds this activity and the two views, which BindVoiceViewsTask later
     * passes to bindVoiceViews. Completion runs releaseVoice. Exceptions from setting the source
     * are printed and swallowed, so a bad URL leaves the UI unchanged.
     */
    public void prepareAndPlay(Uri uri, LottieAnimationView lottie, ImageView ivControl) {
        if (audioSensorBinder!=null){
            audioSensorBinder.stop();
        }
        try {
            mediaPlayer.setDataSource(activity, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this,lottie,ivControl));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseVoice();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the animation view that is now playing so releaseVoice can stop it, and starts it.
     * The control icon is null for header intro playback; list and singer playback pass one, which
     * switches to its "open" icon.
     */
    public void bindVoiceViews(LottieAnimationView mLottieView, ImageView ivControl) {
        voiceAnimView = mLottieView;
        voiceAnimView.playAnimation();
        if (ivControl != null) {
            voiceImage = ivControl;
            setVoiceControlIcon(ivControl, false);
        }
    }

    /**
     * Puts every voice view back to idle: it cancels the current animation, resets the last
     * control icon and the header intro icon, stops the header animation and releases the sensor
     * binder. It runs on completion and from stopVoicePlayback before the player is stopped.
     */
    public void releaseVoice() {
        if (voiceAnimView != null && voiceAnimView.isAnimating()) {
            voiceAnimView.cancelAnimation();
        }

        if (voiceImage != null) {
            setVoiceControlIcon(voiceImage, true);
        }
        setVoiceControlIcon(iv_voice_control_out, true);
        animPlayVoice.cancelAnimation();
        if (audioSensorBinder!=null){
            audioSensorBinder.release();
            audioSensorBinder=null;
        }
    }

    /**
     * Animation started by the most recent bindVoiceViews; releaseVoice cancels it if it is still
     * running.
     */
    private LottieAnimationView voiceAnimView;

    /**
     * Shows the video call confirm dialog with the price string "24", or the target's video price
     * when the viewer is sex 1. Confirming re-checks the connection, a sex-1 viewer's VIP and
     * balance, and a sex-2 viewer's own video switch before asking for permissions.
     */
    public void showVideoCallConfirm() {
        String price = "24";
        if (myUserInfo.getSex()==1){
            price = targetUserInfo.getVideoPrice();
        }
        CallConfirmDialog confirmDialog = CallConfirmDialog.newVideoInstance(price, true);
        confirmDialog.setConfirmListener(new CallConfirmDialog.ConfirmListener() {
            private void showRechargeDialog() {
                new RechargeDialogFragment().show(getSupportFragmentManager(),"RechargeDialogFragment");
            }

            @Override
            public void onConfirm() {
                if (!AdapterClient.getInstance().isConnected()) {
                    Toast.makeText(activity,com.imadapter.easeui.R.string.not_connect_to_server,Toast.LENGTH_SHORT).show();
                } else {
                    // A sex-1 viewer without VIP gets a dialog whose action opens recharge, and a
                    // "videoCallFailed" event is logged.
                    if (myUserInfo.getSex() == 1 && myUserInfo.getVip() == 0) { //当男用户 && 未开通VIP
                        new TwoButtonDialog(UserHomepageActivity.this, ()-> showRechargeDialog()).show();
                        MyApplication.getInstance().getCacheManager().logEvent("videoCallFailed", null);
                        return;
                    }

                    if (myUserInfo.getSex()==1){
                        // 余额不够去充值
                        double assetDiamond = Double.parseDouble(myUserInfo.getAssetDiamond());
                        String priceText = targetUserInfo.getVideoPrice();
                        double videoPrice = Double.parseDouble(priceText);
                        if (assetDiamond < videoPrice) {
                            HoldPartyBalanceNotEnoughDialogFragment fragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(priceText,"为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatDiamondCount(priceText) + "钻后发视频");
                            fragment.show(getSupportFragmentManager(),"HoldPartyBalanceNotEnoughDialogFragment");
                            fragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    new RechargeDialogFragment().show(getSupportFragmentManager(),"RechargeDialogFragment");
                                }
                            });
                            MyApplication.getInstance().getCacheManager().logEvent("videoCallFailed", null);
                            return;
                        }
                    }

                    //我的接受视频聊天状态是否开启
                    if (myUserInfo != null) {
                        // A sex-2 viewer must have her own video chat switch on before calling.
                        if (myUserInfo.getSex() == 2 && myUserInfo.getIsAcceptVideoChat() == 0) {
                            showToast("请在设置页开启私聊视频开关");
                            return;
                        }
                    }
                    requestVideoPermission();
                }
            }
        });
        confirmDialog.show(getSupportFragmentManager(),"VoiceCallConfirmDialog");
    }

    /**
     * Registers for EventBus events first (onDestroy unregisters), then reads the target id,
     * accost and from extras. An empty target id returns before any data is requested, leaving the
     * page unfilled. The presenter's answer arrives later through showUserData. Without a current
     * user, isSelf stays false and the guard listeners are never attached.
     */
    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        activity = this;
        AppUtils.setStatusBarStyle(this, true);

        targetId = getIntent().getStringExtra("targetId");
        accost = getIntent().getBooleanExtra("accost", false);
        from = getIntent().getIntExtra("from",0);
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        presenter.getUserData(targetId);
        myUserInfo = MyApplication.getInstance().getUserInfo();
        if (myUserInfo == null) {
            return;
        }
        // Your own page is detected by string equality of your user id and the target id.
        isSelf = myUserInfo.getUserId().equals(targetId); // 判断是否是我的主页
        tvVideoDynamic.setVisibility(View.VISIBLE);
        guardEnterTv.setText(Html.fromHtml("<u>守护她>></u>"));
        guardEnterTv.setOnClickListener(this);
        guardMaleAvatarImg.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_homepage;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected MyFragmentPresenter createPresenter() {
        return new MyFragmentPresenter();
    }

    @Override
    protected void initListener() {
        layoutUnionCode.setOnClickListener(this::copyUnionCode);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built with the current blacklist flag; onAddBlacklistSuccess and
                // onRemoveBlacklistSuccess update that flag, so the next opening shows the right
                // action.
                UserMoreDialogFragment fragment = UserMoreDialogFragment.newBlacklistInstance(false, "举报", true,
                        userData.getUserInfo().getIsInMyBlacklist() == 1);
                fragment.setListener(new UserMoreDialogFragment.UserMoreListener() {
                    @Override
                    public void onBlacklist() {
                        if (userData == null) {
                            return;
                        }
                        // A listed user is removed at once; adding asks for confirmation first.
                        if (userData.getUserInfo().getIsInMyBlacklist() == 1) {
                            presenter.removeBlacklist(userData.getUserInfo().getUserId());
                        } else {
                            new ConfirmDialog(UserHomepageActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.addBlacklist(userData.getUserInfo().getUserId());
                                }

                                @Override
                                public void cancel() {
                                }
                            }, "拉黑后Ta将无法与你发消息，且不会看见对方的动态。").show();
                        }
                    }

                    @Override
                    public void onReportOrDelete() {
                        ReportActivity.launchWithContext(activity, targetUserInfo.getUserId(), targetUserInfo.getSex(),
                                targetUserInfo.getAvatar(), targetUserInfo.getNickname(), targetUserInfo.getUserId(), 4);
                    }

                    @Override
                    public void onFirstButtonClick() {
                    }
                });
                fragment.show(getSupportFragmentManager(), "UserMoreDialogFragment");
            }
        });
        tvCompile.setOnClickListener(this::openEditInfo);
        tvUserRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remarks can only be edited on others' pages; the maximum length is 8.
                if (!isSelf) {
                    showEditRemarkDialog(targetUserInfo.getRemark(), "备注名", 8, "请输入");
                }
            }
        });
        tvBack.setOnClickListener(this::goBack);
        tvDynamic1.setOnClickListener(this::selectDynamicTab);
        tvVideoDynamic.setOnClickListener(this::selectVideoTab);
        tvTabSkill.setOnClickListener(this::selectSkillTab);
        btnBoyChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this chat button requires face and real-name certification first; the
                // girl-chat button below opens the chat directly.
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                ChatActivity.startChatFrom(activity, "co.user." + targetUserInfo.getUserId(), from);
            }
        });
        btnGirlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity.startChatFrom(activity, "co.user." + targetUserInfo.getUserId(), from);
            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops any playing voice before the call checks, so intro audio does not overlap
                // the call.
                stopVoicePlayback();
                tryVoiceCall(null);
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVoicePlayback();
                tryVideoCall();
            }
        });
        viewAccosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccostsReplyDialogFragment fragment = AccostsReplyDialogFragment.newInstance(targetUserInfo.getUserId(),
                        targetUserInfo.getAvatar(), targetUserInfo.getNickname(),
                        AppUtils.formatLocation(targetUserInfo.getIpLocationName()), targetUserInfo.getVip());
                fragment.show(getSupportFragmentManager(), "SummonReplyDialogFragment");
                // The reply dialog cannot be dismissed by tapping outside; it closes only through
                // its own actions.
                fragment.setCancelable(false);
                fragment.setCallback(new AccostsReplyDialogFragment.Callback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess2() {
                        // A successful reply is broadcast with type 1 and this target id, so other
                        // screens can update.
                        EventBus.getDefault().post(new AccostReplyEvent(1, targetId));
                    }
                });
            }
        });
        closeWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also hides the floating window; bindUserInfo only shows it again on the
                // next data load.
                videoPlayer.N();
                floatVideoView.setVisibility(View.GONE);
            }
        });
        floatVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.launchWithVideoUrlAndType(UserHomepageActivity.this, targetUserInfo.getVideoAvatar(), 1);
            }
        });
        giftDetailTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the user data has loaded, the gift wall detail cannot open.
                if (targetUserInfo == null) {
                    return;
                }
                Intent intent = new Intent(UserHomepageActivity.this, UserGiftWallDetailActivity.class);
                intent.putExtra("avatar", targetUserInfo.getAvatar());
                intent.putExtra("name", targetUserInfo.getNickname());
                intent.putExtra("targetUserId", targetUserInfo.getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Only acts on RESULT_OK for your own page. Request 121 copies the voice intro from the stored
     * current user and shows the intro row if it is not "null"; request 120 switches the voice
     * icon to ic_voice_auth_passed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && isSelf) {
            if (requestCode == 121) {
                targetUserInfo.setVoiceIntroduce(myUserInfo.getVoiceIntroduce());
                if (!"null".equals(targetUserInfo.getVoiceIntroduce())) {
                    layoutRecordIntro.setVisibility(View.GONE);
                    layoutRecord.setVisibility(View.VISIBLE);
                    layoutRecord.setOnClickListener(this);
                    String duration = Uri.parse(targetUserInfo.getVoiceIntroduce()).getQueryParameter("duration");
                    tvRecordTime.setText(String.format("%s''", duration));
                }
            } else if (requestCode == 120) {
                ImageLoader.loadResource(imgVoiceAuth, R.mipmap.ic_voice_auth_passed);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops playing voice; otherwise any pending delayed runnable is removed.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoicePlayback();
        } else if (handler != null && delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
        videoPlayer.d();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.L(false);
    }

    /**
     * Unregisters from EventBus, then releases the sensor binder and the player. stop is wrapped
     * because MediaPlayer throws IllegalStateException when stop is called in a state that does
     * not allow it. Setting the field to null makes a pending delayed restart in playVoice return
     * early.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioSensorBinder!=null){
            audioSensorBinder.release();
            audioSensorBinder=null;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        dataFragment = null;
        dynamicFragment = null;
        if (videoPlayer!=null){
            videoPlayer.N();
        }
        super.onDestroy();
    }

    /**
     * Only applies to your own page. Type 1 reloads the avatar, 2 sets the nickname, 4 the age, 5
     * the location, and 7 re-reads the voice intro from the stored current user; other types are
     * ignored.
     */
    @Subscribe
    public void onEvent(AvatarChangeEvent event) {
        if (!isSelf)return;
        switch (event.getType()) {
            case 1: {
                // Only the avatar update is posted to the UI thread; the text updates are set
                // directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.loadImage(ivAvatar,event.getValue());
                    }
                });

                break;
            }
            case 2 : {
                tvNickName.setText(event.getValue());
                break;
            }
            case 4:{
                tvAge.setText(event.getValue());
                break;
            }
            case 5:{
                tvLocationOut.setText(event.getValue());
                break;
            }
            case 7 : {
                targetUserInfo.setVoiceIntroduce(myUserInfo.getVoiceIntroduce());
                if (!"null".equals(targetUserInfo.getVoiceIntroduce())) {
                    layoutRecordIntro.setVisibility(View.GONE);
                    layoutRecord.setVisibility(View.VISIBLE);
                    layoutRecord.setOnClickListener(this);
                    String duration = Uri.parse(targetUserInfo.getVoiceIntroduce()).getQueryParameter("duration");
                    tvRecordTime.setText(String.format("%s''", duration));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. Only viewers who are not sex 2 and only dialog type 1 show the
     * newcomer dialog; its cancel callback starts a voice call to the newcomer's user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewcomerData newcomerData){
        if (MyApplication.getInstance().getUserInfo().getSex()==2){
            return;
        }
        if (newcomerData.getDialogType()==1){
            DialogPushVoiceCallFemaleDialogFragment dialog = new DialogPushVoiceCallFemaleDialogFragment();
            dialog.setNewcomerData(newcomerData);
            dialog.setActionListener(new DialogPushVoiceCallFemaleDialogFragment.DialogActionListener() {
                @Override
                public void onCancel() {
                    EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, "co.user." + newcomerData.getUserId(), null, VoiceCallActivity.class,9,12,true);
                }
            });
            dialog.show(getSupportFragmentManager(), "DialogPushVoiceCallFemaleDialogFragment");
        }
    }

    @Subscribe
    public void onEvent(RemarkVisibilityEvent event) {
        // Lets other screens show or hide the remark view directly.
        tvUserRemark.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(CardAuthRefreshEvent event){
        // A card certification refresh only changes the icon on your own page, where it becomes
        // card_auth_success.
        if (isSelf){
            ImageLoader.loadResource(imgCardAuth, R.mipmap.card_auth_success);
        }
    }

    @Subscribe
    public void onEvent(SkillData skillData) {
        tryVoiceCall(skillData);
    }

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        // Shows a diamond reward dialog with the event's value as text.
        DiamondRewardDialog dialog = new DiamondRewardDialog(this, String.valueOf(event.getValue()));
        dialog.show();
    }

    /**
     * Shows the guard strip and moves the user info block down 36 dp to make room. With showGuard
     * 1 the guard avatar is a default entry image, an anonymous icon or the guard's avatar, and
     * days are shown only for an existing guard; the enter link hides for sex-2 viewers. Otherwise
     * a failed icon shows and the link is hidden.
     */
    @Override
    public void showGuardInfo(GuardInfoData guardInfoData) {
        this.guardInfo = guardInfoData;
        ImageLoader.loadImage(guardFemaleAvatarImg, userData.getUserInfo().getAvatar());
        guardView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userInfoLayout.getLayoutParams();
        layoutParams.topMargin = AppUtils.dpToPx(this, 36);
        userInfoLayout.setLayoutParams(layoutParams);
        if (guardInfoData.getShowGuard() == 1) {
            if (StringUtils.isEmptyOrNull(guardInfoData.getUserId())) {
                ImageLoader.loadResource(guardMaleAvatarImg, R.mipmap.guard_enter);
            } else {
                if (guardInfoData.getIsAnonymous() == 1) {
                    ImageLoader.loadResource(guardMaleAvatarImg, R.mipmap.guard_anonymous_icon);
                    guardTimeTv.setText("心动守护" + guardInfoData.getTotalGuardDays() + "天");
                } else {
                    ImageLoader.loadImage(guardMaleAvatarImg, guardInfoData.getAvatar());
                    guardTimeTv.setText("心动守护" + guardInfoData.getTotalGuardDays() + "天");
                }
            }
            if (myUserInfo.getSex() == 2) {
                guardEnterTv.setVisibility(View.GONE);
            } else {
                guardEnterTv.setVisibility(View.VISIBLE);
            }
        } else {
            guardEnterTv.setVisibility(View.GONE);
            ImageLoader.loadResource(guardMaleAvatarImg, R.mipmap.guard_failed);
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onAddBlacklistSuccess() {
        showToast("添加成功");
        // Keeps the local flag in step so the "more" dialog offers removal next time.
        userData.getUserInfo().setIsInMyBlacklist(1);
    }

    /**
     * Shows the voice call confirm dialog. The price is the skill's voice price when a skill is
     * given, otherwise the target's voice price for a sex-1 viewer, otherwise "24". Confirming
     * re-checks the connection, VIP and balance (sex-1 viewer) or the page user's VIP (other
     * viewers), then the viewer's own isAvi switch, before starting the call.
     */
    public void showVoiceCallConfirm(SkillData skillData) {
        String price = "24";
        if (skillData!=null){
            price=String.valueOf(skillData.getVoicePrice());
        }else{
            if (myUserInfo.getSex()==1){
                price = targetUserInfo.getVoicePrice();
            }
        }

        CallConfirmDialog confirmDialog = CallConfirmDialog.newInstance(price);
        confirmDialog.setConfirmListener(new CallConfirmDialog.ConfirmListener() {
            private void showRechargeDialog() {
                new RechargeDialogFragment().show(getSupportFragmentManager(),"RechargeDialogFragment");
            }

            @Override
            public void onConfirm() {
                if (!AdapterClient.getInstance().isConnected()) {
                    Toast.makeText(activity,com.imadapter.easeui.R.string.not_connect_to_server,Toast.LENGTH_SHORT).show();
                    return;
                }
                if (myUserInfo.getSex() == 1) {
                    if (myUserInfo.getVip() == 0) { //当男用户 && 未开通VIP
                        new TwoButtonDialog(UserHomepageActivity.this, ()-> showRechargeDialog()).show();
                        MyApplication.getInstance().getCacheManager().logEvent("voiceCallFailed", null);
                        return;
                    }

                    // 余额不够去充值
                    double assetDiamond = Double.parseDouble(myUserInfo.getAssetDiamond());
                    String priceText = targetUserInfo.getVoicePrice();
                    double voicePrice = Double.parseDouble(priceText);
                    if (assetDiamond < voicePrice) {
                        HoldPartyBalanceNotEnoughDialogFragment fragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(priceText,
                                "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatDiamondCount(priceText) + "钻后发连麦");
                        fragment.show(getSupportFragmentManager(),"HoldPartyBalanceNotEnoughDialogFragment");
                        fragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new RechargeDialogFragment().show(getSupportFragmentManager(),"RechargeDialogFragment");
                            }
                        });
                        MyApplication.getInstance().getCacheManager().logEvent("voiceCallFailed", null);
                        return;
                    }
                } else {
                    if (userData != null && userData.getUserInfo() != null) {
                        // For viewers who are not sex 1, a sex-1 page user without VIP cannot be
                        // called.
                        if (userData.getUserInfo().getSex() == 1 && userData.getUserInfo().getVip() == 0) {
                            showToast("非VIP男用户无法接受连麦");
                            return;
                        }
                    }
                }
                //我的接受语音聊天状态是否开启
                if (myUserInfo != null) {
                    if (myUserInfo.getIsAvi() == 0) {
                        showToast("请在设置页开启私聊连麦开关");
                        return;
                    }
                }

                // A skill call carries the skill id, name and price in the invitation map and uses
                // type argument 8; a plain call sends no map and uses 1.
                if (skillData!=null){
                    Map<String,Object> inv = new HashMap<>();
                    inv.put("chatSkillId",skillData.getChatSkillId());
                    inv.put("chatSkillName",skillData.getChatSkillName());
                    inv.put("chatSkillPrice",skillData.getVoicePrice());
                    EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,"co.user." + targetUserInfo.getUserId(),inv,VoiceCallActivity.class,8, from);
                }else{
                    EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,"co.user." + targetUserInfo.getUserId(),null,VoiceCallActivity.class,1, from);
                }
            }
        });
        confirmDialog.show(getSupportFragmentManager(),"VoiceCallConfirmDialog");
    }

    @Override
    public void onQueryComplete() {
    }

    /**
     * A null result leaves the gift wall hidden. The rank shows "未上榜" for 0 and otherwise a number
     * with "名", for example 3 gives "3名".
     */
    @Override
    public void showGiftInfo(BaseGiftInfoData data) {
        if (data != null) {
            giftWallView.setVisibility(View.VISIBLE);
            giftWallDividerView.setVisibility(View.VISIBLE);
            // Example: 12 unlocked of 40 templates shows "12/40".
            giftWallAllTv.setText(data.getUnlockedGiftTemplateCount() + "/" + data.getTotalGiftTemplateCount());
            giftWallSendTv.setText(String.valueOf(data.getSentGiftCount()));
            giftWallReceivedTv.setText(String.valueOf(data.getReceivedGiftCount()));
            if (data.getGiftCollectionRank() == 0) {
                giftWallRankTv.setText("未上榜");
            } else {
                giftWallRankTv.setText(data.getGiftCollectionRank() + "名");
            }
        }
    }

    /**
     * Same toggle as the intro, keyed on the dynamic's photo URL. Starting a dynamic voice also
     * puts the header intro back to idle.
     */
    public void playDynamicVoice(DynamicData data, LottieAnimationView lottie, ImageView ivControl) {
        if (mediaPlayer != null && data.getPhoto().equals(playingUrl) && mediaPlayer.isPlaying()) {
            stopVoicePlayback();
        } else {
            playingUrl = data.getPhoto();
            playVoice(data.getPhoto(), lottie, ivControl);
            setVoiceControlIcon(iv_voice_control_out, true);
            animPlayVoice.cancelAnimation();
        }
    }

    @Override
    public void onRemoveBlacklistSuccess() {
        showToast("移除成功");
        userData.getUserInfo().setIsInMyBlacklist(0);
    }

    @Override
    public void showDynamicList(List<DynamicData> dynamicList, boolean isRefresh) {

    }

    @Override
    public void onRemarkUpdated(String remark) {
        // The literal "null", which saveRemark sends for a cleared remark, is shown as "未设置".
        if ("null".equals(remark)) {
            tvUserRemark.setText("未设置");
        } else {
            tvUserRemark.setText(remark);
        }
        // Also updates the remark in the shared member cache so other screens use the new name.
        MemberCache.getInstance().updateRemark(targetId, remark);
    }

    @Override
    public void showForwardPlatformStatus(ForwardPlatformStatusData data) {
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Entry point once the user data arrives. The fields are set first because refreshButtons and
     * bindUserInfo read them. Guard and singer info are requested only for sex-2 targets; gift
     * info is always requested.
     */
    @Override
    public void showUserData(UserData userData) {
        llFragment.setVisibility(View.VISIBLE);
        targetSex =  userData.getUserInfo().getSex();
        this.userData = userData;
        this.targetUserInfo = userData.getUserInfo();
        // On your own page the fresh data is saved app-wide, with the current token copied onto it
        // so the stored user keeps its token.
        if (isSelf) {
            String token = myUserInfo.getToken();
            userData.getUserInfo().setToken(token);
            MyApplication.getInstance().saveUserData(userData);
        }
        // A blocked relation gets no pager; the tab fragments are only created when the flag is
        // not 1.
        if (userData.getInDeleteRelationBlock() != 1){
            setupViewPager();
        }
        setupAppBarFade();
        refreshButtons();
        bindUserInfo();
        if (targetSex == 2){
            presenter.getGuardInfo(userData.getUserInfo().getUserId());
            presenter.getSingerInfo(userData.getUserInfo().getUserId());
        }
        presenter.getGiftInfo(targetId);
    }

    @Override
    public void onRefreshFinish(UserData data, boolean isRefresh) {
    }

    /**
     * Fills the singer card, looking its views up by id on each call, and wires its cover, voice,
     * add-song and report actions. A null result leaves the card hidden.
     */
    @Override
    public void showSingerInfo(SingerInfoBean data) {
        if (data == null) {
            return;
        }
        singerInfoDivider.setVisibility(View.VISIBLE);
        singerInfoLayout.setVisibility(View.VISIBLE);
        voiceSkin = data.getVoiceMsgSkin();
        // The recording URL's "duration" query parameter becomes the shown length, the same way
        // the voice intro does.
        String duration = Uri.parse(data.getSongRecording()).getQueryParameter("duration");
        LinearLayout cardContainer = findViewById(R.id.card_container);
        ImageView vipLevelImg = findViewById(R.id.img_vip_level);
        // A sex-1 singer gets the male card and a VIP icon; any other value gets the female card
        // and a charm level icon.
        if (data.getSex() == 1) {
            cardContainer.setBackgroundResource(R.mipmap.card_bg_male);
            vipLevelImg.setImageResource(AppUtils.getVipBackground(data.getVip()));
        } else {
            cardContainer.setBackgroundResource(R.mipmap.card_bg_female);
            vipLevelImg.setImageResource(AppUtils.getCharmLevelBackground(data.getCharmLevel()));
        }
        ImageView singerLevelImg = findViewById(R.id.img_singer_level);
        singerLevelImg.setImageResource(AppUtils.getSingerLevelIcon(data.getSingerLevel()));
        FrameLayout layoutVoice = findViewById(R.id.layout_voice);
        layoutVoice.setVisibility(View.VISIBLE);
        TextView tvDuration = findViewById(R.id.tv_time);
        tvDuration.setText(String.format("%s''", duration));
        ImageView imgCover = findViewById(R.id.img_cover);
        ImageView avatarView = findViewById(R.id.img_head);
        ImageLoader.loadImage(imgCover, data.getSongList());
        ImageLoader.loadImage(avatarView, data.getAvatar());
        TextView tvOrders = findViewById(R.id.tv_order);
        TextView tvNickName = findViewById(R.id.tv_name);
        TextView tvDistrict = findViewById(R.id.tv_district);
        TextView tvWorks = findViewById(R.id.tv_works);
        TextView tvSongPrice = findViewById(R.id.tv_song_price);
        tvOrders.setText("已接单:" + AppUtils.formatOrderTimes(data.getOrderTimes()));
        tvNickName.setText(data.getNickname());
        tvDistrict.setText(AppUtils.formatLocation(data.getIpLocationName()));
        tvWorks.setText("Ta的作品：" + data.getSongName());
        tvSongPrice.setText(String.valueOf(data.getSongOrderPrice()));
        // Puts the card's voice control in its idle state before any playback.
        refreshVoiceAnim(false);
        ImageView imgVoiceChampion = findViewById(R.id.img_voice_champion);
        if (data.getIsVoiceChampion() == 1) {
            imgVoiceChampion.setVisibility(View.VISIBLE);
        } else {
            imgVoiceChampion.setVisibility(View.GONE);
        }
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.launchWithVideoUrlAndType(UserHomepageActivity.this,data.getSongList(),0);
            }
        });
        layoutVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the singer recording like the intro; starting it also puts the header
                // intro back to idle.
                if (mediaPlayer != null && data.getSongRecording().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    stopVoicePlayback();
                } else {
                    ImageView ivControl = findViewById(R.id.iv_ad);
                    LottieAnimationView lottie = findViewById(R.id.lottie_view_list);
                    playingUrl = data.getSongRecording();
                    playVoice(data.getSongRecording(), lottie, ivControl);
                    setVoiceControlIcon(iv_voice_control_out, true);
                    animPlayVoice.cancelAnimation();
                }
            }
        });
        TextView addSongBtn = findViewById(R.id.tv_add_song);
        addSongBtn.setOnClickListener(new View.OnClickListener() {
            private void showRechargeDialog() {
                RechargeDialogFragment rechargeDialog = RechargeDialogFragment.newInstance("0");
                rechargeDialog.show(getSupportFragmentManager(),"RechargeDialogFragment");
            }

            @Override
            public void onClick(View view) {
                // You cannot order a song from yourself; a sex-1 viewer without VIP gets the
                // recharge dialog; everyone else gets the song order dialog, which needs a numeric
                // user id for Long.parseLong.
                if (targetUserInfo.getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
                    showToast("不能自己点唱");
                } else {
                    if (MyApplication.getInstance().getUserInfo().getSex() == 1 && MyApplication.getInstance().getUserInfo().getVip() == 0) { //当男用户 && 未开通VIP
                        new TwoButtonDialog(UserHomepageActivity.this, ()-> showRechargeDialog()).show();
                        return;
                    }

                    PubSongDialogFragment pubSongDialog = PubSongDialogFragment.newInstance(Long.parseLong(targetUserInfo.getUserId()),data.getSongList(),data.getSongOrderPrice());
                    pubSongDialog.show(getSupportFragmentManager(),"PubSongDialogFragment");
                    pubSongDialog.setCancelable(false);
                    pubSongDialog.setListener(new PubSongDialogFragment.PubSongListener() {
                        @Override
                        public void onSucceeded() {
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        });
        TextView reportBtn = findViewById(R.id.tv_report);
        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportActivity.launchWithContext(activity,targetUserInfo.getUserId(),targetUserInfo.getSex(),targetUserInfo.getAvatar(),targetUserInfo.getNickname(),targetUserInfo.getUserId(),4);
            }
        });
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
    }

}
