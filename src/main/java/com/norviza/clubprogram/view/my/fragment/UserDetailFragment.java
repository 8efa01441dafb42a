/*
 * Shows one user's profile: a header of profile fields and action buttons above a paged list of
 * that user's posts, with a toolbar that fades in as the list scrolls. initView wires the adapter,
 * refresh and EventBus; lazyLoad, reloadData, pull-to-refresh and several events ask the presenter
 * for the user, and the presenter answers through the UserDetailView callbacks, chiefly
 * onUserDetailLoaded for the header and onDynamicListLoaded for the posts. What is shown depends
 * on whether the profile is the logged-in user's own and on the sex codes of viewer and target.
 * One MediaPlayer, created on first use, plays both the voice intro and the voice posts.
 * currentVoiceUrl, currentVoiceAnim and currentVoiceIcon track the clip that is playing, so a
 * second tap on the same clip stops it. setUserId and setIsSelf must be called before the first
 * load; a null userId falls back to the logged-in user.
 */
package com.norviza.clubprogram.view.my.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.chat.AdapterClient;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.club.dialog.PartyMemberAlreadyInOtherPartyDialog;
import com.norviza.clubprogram.view.club.dialog.VoiceCallConfirmDialog;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.community.activity.SkillApplyActivity;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.EditPersonalInfoActivity;
import com.norviza.clubprogram.view.my.adapter.MyDynamicAdapter;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.SendGiftDialogFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import chat.ChatMessageSender;

import event.BalanceChangeEvent;
import event.ContactAddedEvent;
import event.ContactRemovedEvent;
import event.FriendDeletedEvent;
import event.FriendRefreshEvent;
import event.FriendStatusEvent;
import event.PayResultEvent;
import event.ProfileRefreshEvent;
import event.UserChangedEvent;

import java.util.ArrayList;
import java.util.List;

import presenter.UserDetailPresenter;
import presenter.UserDetailView;

import picker.MediaPickerBuilder;

import widget.LoadMoreFooterView;

import app.util.AppUtils;
import util.CameraPermissionTransformer;
import util.CommonDialogHelper;
import util.FileUploader;
import app.util.ImageLoader;
import util.SpCache;
import app.util.TimeUtils;
import util.UrlManager;

import manager.AppManager;

/**
 * Acts as the presenter's view and as the listener for the adapter's load-more, item and
 * child-click callbacks, for topic and voice clicks from the post adapter, and for the more-menu,
 * confirm and gift dialogs. Most state is written by onUserDetailLoaded and read later by the
 * click handlers, so those handlers assume a profile has loaded.
 */
public class UserDetailFragment extends BaseMvpFragment<UserDetailPresenter> implements UserDetailView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, UserMoreDialogFragment.UserMoreListener, ClubCommonDialogFragment.ClubCommonDialogListener, SendGiftDialogFragment.OnGiftSentListener, BaseQuickAdapter.OnItemChildClickListener, MyDynamicAdapter.TopicItemClick {
    @BindView(R.id.sr)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rvDynamic;
    @BindView(com.hyphenate.easeui.R.id.toolbar)
    ViewGroup toolbar;
    @BindView(R.id.btn_add_friend)
    ImageView btnAddFriend;
    @BindView(R.id.btn_chat)
    ImageView btnChat;
    @BindView(R.id.btn_phone)
    ImageView btnPhone;
    private TextView toolbarTitle;

    /**
     * lazyLoad only loads when this is true, and nothing in this class sets it to false.
     */
    private boolean loadOnStart = true;

    private ImageView bigAvatar;
    private RoundImageView avatarView;
    private TextView nicknameText;
    private TextView remarkText;
    private TextView subtitleText;
    private TextView uniqueCodeText;
    private TextView uniqueCodeLabel;
    private ImageView newUserIcon;
    private ImageView vipIcon;
    private FrameLayout charmLevelFrame;
    private FrameLayout vipFrame;
    private TextView titleText;
    private TextView signText;
    private TextView lastLoginText;
    private TextView infoText;
    private TextView heightText;
    private TextView weightText;
    private View extraRow;
    private TextView professionText;
    private TextView measurementText;
    private View rewardView;
    private View onlineView;
    private TextView badgeText;
    /**
     * The list handed to the adapter at construction; later pages arrive through the adapter's
     * setNewData and addData, not through this field.
     */
    private List<DynamicData> dynamicList = new ArrayList<>();
    private MyDynamicAdapter dynamicAdapter;
    /**
     * The row index of the latest like or reward tap; onLikeSuccess and onRewardSuccess update
     * whatever row this holds when the presenter answers.
     */
    private int dynamicPosition;
    private ImageView levelIcon;
    private ImageView skillCheckIcon;
    private TextView voiceDurationText;
    private LinearLayout voiceLayout;
    private LottieAnimationView voiceAnim;
    /**
     * The delayed autoplay of the voice intro posted in onUserDetailLoaded; kept so that onPause
     * can cancel it before it fires.
     */
    private Runnable playVoiceTask;
    private UserInfo userInfo;
    private UserData userData;
    @BindView(R.id.ll_interact)
    LinearLayout llInteract;
    @BindView(R.id.iv_interact)
    ImageView iv_interact;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    private ClubData clubData;
    private TextView chatButtonText;
    @BindView(R.id.layout_attention)
    FrameLayout layoutAttention;
    private ImageView accostButton;
    private View wechatView;
    private TextView statusText;
    private View lockedView;
    /**
     * Created together with mediaPlayer in playVoice, bound at each playback start, and unbound
     * and cleared in onDestroy.
     */
    private AudioSensorBinder audioSensor;
    /**
     * Null until the first playVoice call; onDestroy stops and releases it and sets it back to
     * null, which the delayed restart in playVoice checks for.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The URL of the clip that was last started; the voice click handlers compare against it to
     * decide between stopping and starting.
     */
    private String currentVoiceUrl;
    /**
     * Remembered by showVoicePlaying so that stopVoice can cancel the right animation, even when
     * the clip came from a list row.
     */
    private LottieAnimationView currentVoiceAnim;
    private ImageView currentVoiceIcon;

    /**
     * The profile being shown; null means the logged-in user, and reloadData and the refresh
     * listener fill it in from the application's user info.
     */
    private String userId;
    /**
     * Set by setIsSelf and again by every onUserDetailLoaded; the event handlers use it to decide
     * which events cause a reload.
     */
    private boolean isSelf;
    @BindView(R.id.layout_parent)
    RelativeLayout layoutParent;
    private View extraLayout;
    private ImageView extraIconLeft;
    private ImageView extraIconRight;
    private LinearLayout headerLayout;
    private RecyclerView photoList;
    private TextView publishButton;
    private TextView postButton;
    private FrameLayout moreFrame;
    /**
     * Read from the "isInClub" argument in initView, default 0.
     */
    private int inClub;
    /**
     * Read from the "chatType" argument; when it is 1, onFriendDeleted closes the host activity
     * with RESULT_OK.
     */
    private int chatType;
    private LinearLayout editInfoLayout;
    private ClubCommonDialogFragment clubDialog;
    /**
     * The opaque toolbar color; the scroll listener reuses its red, green and blue parts with a
     * varying alpha.
     */
    private int toolbarColor = Color.parseColor("#1B1D21");
    private int titleColor = Color.WHITE;
    /**
     * The total vertical scroll of the post list, summed from each onScrolled delta; setupToolbar
     * resets it to 0 together with the scroll position.
     */
    private int scrollY;
    /**
     * A Handler with no arguments binds to the looper of the thread that constructs the fragment;
     * it runs the delayed voice-intro autoplay.
     */
    private Handler handler = new Handler();
    /**
     * Cleared in onPause and set in onResume; onUserDetailLoaded only schedules the intro autoplay
     * while it is true.
     */
    private boolean resumed = true;
    /**
     * The id from the last loaded profile; reloadData compares it with userId to detect a switch
     * to another user.
     */
    private String currentUserId;

    /**
     * Checks for a host activity first, because the fragment can be detached when the toolbar's
     * back button is tapped.
     */
    private void goBack(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Opens the system settings page of this app so the user can grant the camera permission, then
     * closes the prompt.
     */
    private void onCameraSettingsClick(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(activity);
        dialog.dismiss();
    }

    /**
     * Called with the RxPermissions result. On denial it offers a dialog that leads to the
     * settings page. On grant it opens CameraActivity for a result from this fragment.
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            CommonDialogHelper.createConfirmDialog(activity, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialog, which) ->
                    onCameraSettingsClick(dialog, which)).show();
        } else {
            CameraActivity.startForResult(this, true, false, 10000, 0);
        }
    }

    /**
     * Used for the owner's own avatar, so there is no check on the hidden-identity flag; the
     * avatar URL is passed as the "videoUrl" extra.
     */
    private void openAvatarVideo(UserInfo userInfo, View view) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("videoUrl", userInfo.getAvatar());
        startActivity(intent);
    }

    /**
     * Sets currentVoiceUrl before playing, so a later tap on the voice layout sees the same URL
     * and stops the clip instead of restarting it.
     */
    private void playVoiceIntro() {
        currentVoiceUrl = userInfo.getVoiceIntroduce();
        playVoice(userInfo.getVoiceIntroduce(), voiceAnim, null);
    }

    /**
     * Same as openAvatarVideo, except that a target with isHideIdentity equal to 1 gets a toast
     * and no player.
     */
    private void openAvatarVideoIfAllowed(UserInfo userInfo, View view) {
        if (userInfo.getIsHideIdentity() == 1) {
            showToast("对方已隐藏身份信息");
            return;
        }
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("videoUrl", userInfo.getAvatar());
        startActivity(intent);
    }

    /**
     * Forwards to the presenter with a fixed second argument of 1, the same call rewardUser makes
     * once the first-time confirmation has been shown.
     */
    private void sendReward(String dynamicId, String userId) {
        presenter.rewardDynamic(dynamicId, 1, userId);
    }

    /**
     * Opens the system settings page of this app so the record-audio permission can be granted,
     * then closes the prompt.
     */
    private void onRecordSettingsClick(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(activity);
        dialog.dismiss();
    }

    /**
     * On denial it shows a dialog that leads to settings; on grant it goes straight on to
     * startVoiceCall and its confirm dialog.
     */
    private void onRecordPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            CommonDialogHelper.createConfirmDialog(activity, "去申请录音权限", "录音权限被你禁止了，无法连麦，是否要去重新设置？", (dialog, which) ->
                    onRecordSettingsClick(dialog, which)).show();
        } else {
            startVoiceCall();
        }
    }

    /**
     * An empty remark is sent as the literal string "null", the same marker that showRemarkDialog
     * and onRemarkUpdated read as no remark set.
     */
    private void updateRemark(String remark) {
        if (TextUtils.isEmpty(remark))
            remark = "null";
        presenter.setRemark(userId, remark);
    }

    /**
     * Resolves the relative clip URL through UrlManager and then takes one of three paths. On
     * first use it creates the player and the sensor binder. If a clip is playing, it stops that
     * clip, resets its UI and starts the new one 500 ms later. If the player is idle, it resets it
     * and starts at once.
     */
    private void playVoice(String url, LottieAnimationView anim, ImageView playIcon) {
        Uri uri = Uri.parse(UrlManager.getInstance().getFullUrl(url));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            audioSensor = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
            this.startVoicePlayback(uri, anim, playIcon);
        } else if (mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.stopVoice();
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserDetailFragment.this.mediaPlayer == null)
                        return;
                    // reset returns the player to the Idle state, the only state in which
                    // MediaPlayer accepts setDataSource.
                    UserDetailFragment.this.mediaPlayer.reset();
                    UserDetailFragment.this.startVoicePlayback(uri, anim, playIcon);
                }
            }, 500L);
        } else {
            // The player may be stopped or completed from an earlier clip, and setDataSource
            // throws in those states; reset avoids this, and startVoicePlayback would only log the
            // failure.
            mediaPlayer.reset();
            startVoicePlayback(uri, anim, playIcon);
        }
    }

    private void showChatLabel() {
        chatButtonText.setText("私聊");
    }

    /**
     * The checks run in order and the first failure ends the request: profile not loaded, then a
     * viewer with sex code 1 and a target whose isVoiceOpen is 0, then a target whose isAvi is 0.
     * Only after these is the record-audio permission requested through RxPermissions' n call,
     * with the result going to onRecordPermissionResult.
     */
    private void requestVoiceCall() {
        if (userInfo == null)
            return;
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && userInfo.getIsVoiceOpen() == 0) {
            showToast("对方暂未认证连麦技能，先说点什么吧");
            return;
        }
        if (userInfo.getIsAvi() == 0) {
            showToast("对方暂已关闭连麦功能，请和对方沟通开通");
            return;
        }
        new RxPermissions(getActivity()).n(CameraPermissionTransformer.recordAudioPermissions()).subscribe(granted -> onRecordPermissionResult(granted));
    }

    /**
     * A null, empty or literal "null" signature shows the placeholder text; any other value is
     * shown as is.
     */
    private void setSignText(TextView textView, String sign) {
        if (TextUtils.isEmpty(sign) || sign.equals("null"))
            textView.setText("签名还在路上");
        else
            textView.setText(sign);
    }

    /**
     * Appends the unit only to real values, so height "170" with "cm" shows "170cm", while an
     * empty or "null" value shows the not-filled placeholder without a unit.
     */
    private void setOptionalText(TextView textView, String text, String unit) {
        if (TextUtils.isEmpty(text) || text.equals("null"))
            textView.setText("未填写");
        else
            textView.setText(text + unit);
    }


    /**
     * Any remark that contains the substring "null" is treated as unset, so the dialog opens
     * empty; the max length and placeholder come from the caller. The entered text goes to
     * updateRemark.
     */
    private void showRemarkDialog(String remark, String hint, int maxLength, String placeholder) {
        if (remark.contains("null"))
            remark = "";
        EditTextInfoDialogFragment dialog = new EditTextInfoDialogFragment(remark, hint);
        dialog.setMaxLength(maxLength);
        dialog.setHint(placeholder);
        dialog.showDialog(getChildFragmentManager());
        dialog.setListener(text -> updateRemark(text));
    }

    /**
     * Stops the player rather than pausing it, so the next play of any clip goes through the reset
     * path in playVoice and starts from the beginning.
     */
    private void pauseVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoice();
            mediaPlayer.stop();
        }
    }

    /**
     * Inflates a fresh header, sets it on the adapter and rebinds every header field to the new
     * views. onUserDetailLoaded calls it on each load, so no header view may be touched before
     * this runs.
     */
    private void initHeaderView() {
        // header
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_pager_header, rvDynamic, false);
        dynamicAdapter.setHeaderView(headerView);

        // set up header subviews
        avatarView = headerView.findViewById(R.id.iv_user_avatar);
        bigAvatar = headerView.findViewById(R.id.iv_big_avatar);
        wechatView = headerView.findViewById(R.id.layout_wechat_login);
        wechatView.setOnClickListener(this);
        accostButton = headerView.findViewById(R.id.iv_accost);
        accostButton.setOnClickListener(this);
        editInfoLayout = headerView.findViewById(R.id.layout_edit_info);
        titleText = headerView.findViewById(R.id.tv_title);
        subtitleText = headerView.findViewById(R.id.tv_subtitle);
        nicknameText = headerView.findViewById(R.id.tv_nickname);
        remarkText = headerView.findViewById(R.id.tv_remark);
        remarkText.setOnClickListener(this);
        uniqueCodeText = headerView.findViewById(R.id.tv_unique_code);
        // A tap copies the unique code to the clipboard in onClick.
        LinearLayout layoutUniqueCode = headerView.findViewById(R.id.layout_unique_code);
        layoutUniqueCode.setOnClickListener(this);
        charmLevelFrame = headerView.findViewById(R.id.fr_charm_level);
        charmLevelFrame.setOnClickListener(this);
        badgeText = headerView.findViewById(R.id.tv_skill_apply);
        uniqueCodeLabel = headerView.findViewById(R.id.tv_unique_code_label);
        vipFrame = headerView.findViewById(R.id.fr_vip_level);
        vipFrame.setOnClickListener(this);
        infoText = headerView.findViewById(R.id.tv_info);
        signText = headerView.findViewById(R.id.tv_sign);
        lastLoginText = headerView.findViewById(R.id.tv_last_login);
        chatButtonText = headerView.findViewById(R.id.tv_chat);
        chatButtonText.setOnClickListener(this);
        editInfoLayout.setOnClickListener(this);
        onlineView = headerView.findViewById(R.id.layout_online);
        lockedView = headerView.findViewById(R.id.layout_locked);
        rewardView = headerView.findViewById(R.id.layout_receive_reward);

        // These show the optional profile fields that setOptionalText fills in.
        heightText = headerView.findViewById(R.id.tv_height);
        weightText = headerView.findViewById(R.id.tv_weight);
        extraRow = headerView.findViewById(R.id.layout_proportion);
        measurementText = headerView.findViewById(R.id.tv_measurement);
        professionText = headerView.findViewById(R.id.tv_profession);

        vipIcon = headerView.findViewById(R.id.iv_vip_icon);
        newUserIcon = headerView.findViewById(R.id.iv_new_icon);
        skillCheckIcon = headerView.findViewById(R.id.iv_skill_tag);
        levelIcon = headerView.findViewById(R.id.iv_level_badge);
        headerLayout = headerView.findViewById(R.id.layout_header);

        photoList = headerView.findViewById(R.id.rv_photo);
        publishButton = headerView.findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(this);
        postButton = headerView.findViewById(R.id.tv_post);
        postButton.setOnClickListener(this);

        moreFrame = headerView.findViewById(R.id.fr_more);

        statusText = headerView.findViewById(R.id.tv_status);

        voiceLayout = headerView.findViewById(R.id.layout_voice);
        voiceAnim = headerView.findViewById(R.id.anim_voice);
        voiceDurationText = headerView.findViewById(R.id.tv_voice_duration);
    }

    /**
     * Fades the toolbar in as the list scrolls: the alpha is scrollY divided by the trigger
     * height, times 255. With a trigger height of 200 px and scrollY at 50, alpha is 63. Past the
     * trigger height the background is set fully opaque and the title keeps its last alpha.
     */
    private void setupScrollListener() {
        rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up lowers the total and fades the toolbar out
                // again.
                scrollY += dy;
                int height = getResources().getDimensionPixelOffset(R.dimen.header_trigger_height);
                if (scrollY <= height) {
                    int alpha = (int) (((float) scrollY / height) * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor)));
                    toolbarTitle.setTextColor(Color.argb(alpha, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor)));
                } else {
                    toolbar.setBackgroundColor(toolbarColor);
                }
            }
        });
        // Returns the list to the top and makes toolbar and title fully transparent, matching the
        // scrollY reset done in setupToolbar.
        if (rvDynamic != null) {
            rvDynamic.scrollToPosition(0);
            toolbar.setBackgroundColor(Color.argb(0, Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor)));
            toolbarTitle.setTextColor(Color.argb(0, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor)));
        }
    }

    /**
     * Replaces the toolbar's contents with a fresh layout each time. The settings icon is hidden
     * on the owner's own profile. On other profiles it opens the more menu, with this fragment as
     * its listener. scrollY is reset here so the fade restarts from zero for the new layout.
     */
    private void setupToolbar(boolean isSelf) {
        scrollY = 0;
        toolbar.removeAllViews();
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_user_page, toolbar, false);
        layout.findViewById(R.id.iv_back).setOnClickListener(view -> goBack(view));
        View v = layout.findViewById(R.id.iv_setting);
        if (isSelf) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMoreDialogFragment dialog = UserMoreDialogFragment.newInstance(false, "举报");
                dialog.setListener(UserDetailFragment.this);
                dialog.show(getChildFragmentManager(), "UserMoreDialogFragment");
            }
        });
        // -2 is WRAP_CONTENT for the width; the height is the toolbar dimension, and the top
        // margin of one status bar height keeps the content below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(-2, activity.getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(activity), 0, 0);
        layout.setLayoutParams(layoutParams);
        // Kept for the scroll listener and onUserDetailLoaded, so setupScrollListener must run
        // after this has been set.
        toolbarTitle = layout.findViewById(R.id.tv_toolbar_title);
        toolbar.addView(layout);
    }

    /**
     * Marks the load-more as failed so the footer offers a retry, and shows the empty view only
     * when no post has loaded yet.
     */
    @Override
    public void onDynamicLoadFail() {
        dynamicAdapter.loadMoreFail();
        if (dynamicAdapter.getData().isEmpty()) {
            dynamicAdapter.setEmptyView(R.layout.layout_empty_view, rvDynamic);
        }
    }

    /**
     * Marks the target as invited and switches the chat label. It then broadcasts a
     * FriendStatusEvent with status 1 and sends an invite text to the "co.user." conversation of
     * the target.
     */
    @Override
    public void onGiftSent(GiftTemplateData giftTemplateData) {
        showToast("邀请成功");
        userInfo.setIsInviteClub(1);
        showChatLabel();
        EventBus.getDefault().post(new FriendStatusEvent(userInfo.getUserId(), 1));
        ChatMessageSender.sendTextMessage("邀请你加入俱乐部", "co.user." + userInfo.getUserId());
    }

    /**
     * A remark containing "null" is what updateRemark sends for an empty entry, so it is shown as
     * the not-set label.
     */
    @Override
    public void onRemarkUpdated(String remarks) {
        String remark = remarks;
        if (remarks.contains("null"))
            remark = "未设置";
        remarkText.setText(String.format("备注名：%s", remark));
    }

    @Override
    public void onReportOrDelete() {

    }

    /**
     * Acts only on the owner's profile and when the diamond label exists. It shows the new balance
     * and writes it into the stored application user data.
     */
    @Override
    public void onBalanceLoaded(UserInfo userInfo) {
        if (isSelf && diamondText != null) {
            diamondText.setText(userInfo.getAssetDiamond());
            UserData data = MyApplication.getInstance().getUserData();
            data.getUserInfo().setAssetDiamond(userInfo.getAssetDiamond());
            MyApplication.getInstance().setUserData(data);
        }
    }

    /**
     * Defaults userId to the logged-in user. When the requested user differs from the last loaded
     * one, the header and the post list are cleared before loading. Otherwise the old user's
     * header and posts would stay on screen until the new data arrives.
     */
    public void reloadData() {
        if (userId == null) {
            userId = MyApplication.getInstance().getUserInfo().getUserId();
        }
        if (!userId.equals(currentUserId)) {
            dynamicAdapter.removeAllHeaderView();
            dynamicAdapter.setNewData(null);
        }
        presenter.loadUserDetail(userId, refreshLayout);
    }

    /**
     * Finishes the host activity when no presenter exists; otherwise asks the presenter to reload
     * the balance, which answers through onBalanceLoaded.
     */
    public void closeOrRetry() {
        if (presenter == null) {
            activity.finish();
        } else {
            presenter.loadBalance();
        }
    }

    /**
     * Rewards can't be sent to oneself. The first reward ever shows a confirmation dialog, and the
     * "isPraiseNoticeShow" flag is saved before the dialog appears, so it shows only once even if
     * dismissed. Later rewards go straight to the presenter.
     */
    public void rewardUser(String userId, String dynamicId) {
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(userId)) {
            showToast("不能对自己打赏");
        } else {
            boolean hasRewardTip = SpCache.getBoolean("isPraiseNoticeShow");
            if (!hasRewardTip) {
                SpCache.putBoolean("isPraiseNoticeShow", true);
                String text = "打赏消耗" + 2 + "diamond，是否打赏";
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_coin_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                // the "diamond" placeholder is replaced by the coin icon
                int start = text.indexOf("diamond");
                builder.setSpan(imageSpan, start, start + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                CommonDialogFragment dialogFragment = new CommonDialogFragment(builder, "确定", R.drawable.sp_ffd232_corner_17);
                dialogFragment.show(getChildFragmentManager(), "CommonDialogFragment");
                dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                    @Override
                    public void onConfirm() {
                        sendReward(dynamicId, userId);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            } else {
                presenter.rewardDynamic(dynamicId, 1, userId);
            }
        }
    }

    /**
     * Opens the picker for one item, images or videos, with GIFs filtered out; the result returns
     * with request code 12 and is uploaded in onActivityResult.
     */
    public void pickImage() {
        MediaPickerBuilder.create().setTitle("返回").showCamera(false).showImage(true).showVideo(true).filterGif(true)
                .setMaxCount(1).setSingleType(true).start(this, 12);
    }

    /**
     * Read only by onBalanceLoaded and the BalanceChangeEvent handler, each of which checks it for
     * null first.
     */
    private TextView diamondText;

    /**
     * Fills the whole header for the loaded user. The shown controls depend on whether the profile
     * is the viewer's own, on the sex codes of viewer and target, on privacy flags and on review
     * mode. The order matters: the header views are rebuilt first, then the toolbar, then the
     * scroll listener that needs the new toolbar title.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onUserDetailLoaded(UserData userData, boolean isSelf) {
        this.isSelf = isSelf;
        // Saved so reloadData can tell whether a later load is for a different user.
        this.currentUserId = userData.getUserInfo().getUserId();
        initHeaderView();
        // Only the owner's profile can be pulled to refresh. The session token from the current
        // user info is copied into the loaded data before storing it, so replacing the
        // application's user data keeps the token.
        if (isSelf) {
            refreshLayout.setEnabled(true);
            String token = MyApplication.getInstance().getUserInfo().getToken();
            userData.getUserInfo().setToken(token);
            MyApplication.getInstance().setUserData(userData);
        } else {
            refreshLayout.setEnabled(false);
        }
        UserInfo userInfo;
        int sex;
        userInfo = userData.getUserInfo();
        this.userData = userData;
        this.userInfo = userInfo;
        // Collapses the target's sex code to 1 or 0: any code other than 1, including 2, becomes
        // 0. The later checks compare against this value, not the raw code.
        if (userInfo.getSex() == 1) {
            sex = 1;
        } else {
            sex = 0;
        }

        setupToolbar(isSelf);

        // The owner sees no follow, accost or interaction controls and no voice intro; the avatar
        // opens the video without the hidden-identity check, and the level badge becomes
        // clickable.
        if (isSelf) {
            layoutAttention.setVisibility(View.GONE);
            accostButton.setVisibility(View.GONE);
            wechatView.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(avatarView, userInfo.getAvatar(), R.mipmap.default_avatar);
            ImageLoader.loadCover(bigAvatar, userInfo.getAvatar());
            avatarView.setOnClickListener(view -> openAvatarVideo(userInfo, view));
            subtitleText.setVisibility(View.VISIBLE);
            remarkText.setVisibility(View.GONE);
            levelIcon.setOnClickListener(this);
            voiceLayout.setVisibility(View.GONE);

            llInteract.setVisibility(View.GONE);
            iv_interact.setVisibility(View.GONE);
        } else {
            wechatView.setVisibility(View.GONE);
            levelIcon.setVisibility(View.GONE);
            // The accost button is never offered on system users.
            if (AppUtils.isSystemUser(userId)) {
                accostButton.setVisibility(View.GONE);
            } else {
                // A viewer with code 1 looking at a target with any other code gets the voice
                // intro, the interaction bar and an add-friend button, the last only while there
                // is no talk relation.
                if (sex == 0 && MyApplication.getInstance().getUserInfo().getSex() == 1) {
                    accostButton.setVisibility(View.GONE);
                    // 语音介绍
                    if (!"null".equals(userInfo.getVoiceIntroduce())) {
                        voiceLayout.setVisibility(View.VISIBLE);
                        voiceLayout.setOnClickListener(this);
                        // The clip length comes from the "duration" query parameter of the intro
                        // URL; a URL ending "?duration=12" shows 12 followed by two single quotes.
                        Uri uri = Uri.parse(userInfo.getVoiceIntroduce());
                        String duration = uri.getQueryParameter("duration");
                        voiceDurationText.setText(String.format("%s''", duration));
                        // Autoplay waits one second and only starts while the fragment is resumed;
                        // onPause cancels it if it is still pending.
                        if (resumed) {
                            playVoiceTask = () -> playVoiceIntro();
                            handler.postDelayed(playVoiceTask, 1000);
                        }
                    } else {
                        voiceLayout.setVisibility(View.GONE);
                    }

                    llInteract.setVisibility(View.VISIBLE);
                    iv_interact.setVisibility(View.VISIBLE);

                    if (userInfo.getIsTalkRelation() != 1) {
                        btnAddFriend.setVisibility(View.VISIBLE);
                        btnAddFriend.setOnClickListener(this);
                    } else {
                        btnAddFriend.setVisibility(View.GONE);
                    }

                } else if (sex != 0 && MyApplication.getInstance().getUserInfo().getSex() == 2) {
                    accostButton.setVisibility(View.VISIBLE);
                    llInteract.setVisibility(View.GONE);
                    iv_interact.setVisibility(View.GONE);

                    voiceLayout.setVisibility(View.GONE);
                } else {
                    accostButton.setVisibility(View.GONE);
                    llInteract.setVisibility(View.GONE);
                    iv_interact.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.GONE);
                }
            }

            // Hidden online status still shows the online row, but in the selected state and with
            // an empty last-login text.
            boolean hideOnline;
            if (userInfo.getIsHideOnline() == 1) {
                hideOnline = true;
            } else {
                hideOnline = false;
            }
            // Only targets normalised to 0 get the online row, and the target with id "3" is
            // excluded.
            if (sex == 0 && !userInfo.getUserId().equals("3")) {
                onlineView.setVisibility(View.VISIBLE);
                onlineView.setSelected(hideOnline);
                String lastLoginDate = "";
                if (!hideOnline) {
                    lastLoginDate = util.TimeUtil.formatLastLogin(userInfo.getLoginTimestamp());
                }
                lastLoginText.setText(lastLoginDate);
            }

            toolbarTitle.setText(userInfo.getNickname());

            // A hidden identity replaces both the small and the large avatar with the local
            // placeholder, and openAvatarVideoIfAllowed then refuses to open the video.
            if (userInfo.getIsHideIdentity() == 1) {
                avatarView.setImageResource(R.mipmap.ic_hidden_identity_avatar);
                ImageLoader.loadCoverResource(bigAvatar, R.mipmap.ic_hidden_identity_avatar);
            } else {
                ImageLoader.loadWithPlaceholder(avatarView, userInfo.getAvatar(), R.mipmap.default_avatar);
                ImageLoader.loadCover(bigAvatar, userInfo.getAvatar());
            }
            avatarView.setOnClickListener(view -> openAvatarVideoIfAllowed(userInfo, view));
            subtitleText.setVisibility(View.GONE);
            // The remark row appears only when a viewer with code 2 looks at a target with code 1;
            // any remark containing "null" shows the not-set label.
            if (MyApplication.getInstance().getUserInfo().getSex() == 2 && userInfo.getSex() == 1) {
                remarkText.setVisibility(View.VISIBLE);
                String remark;
                if (userInfo.getRemark().contains("null")) remark = "未设置";
                else remark = userInfo.getRemark();
                remarkText.setText(String.format("备注名：%s", remark));
            } else {
                remarkText.setVisibility(View.GONE);
            }

        }
        nicknameText.setText(userInfo.getNickname());
        uniqueCodeText.setText(String.valueOf(userInfo.getUniqueCode()));
        String sign = userInfo.getSign();
        setSignText(signText, sign);
        // Builds the age and place line. An age of 0 is shown as 18. The typed city wins;
        // otherwise the profile city is added unless position is hidden. Age 0, no typed city and
        // city "X" gives "18岁  X".
        StringBuilder builder = new StringBuilder();
        if (userInfo.getAge() != 0) {
            builder.append(userInfo.getAge()).append("岁  ");
        } else {
            builder.append("18岁  ");
        }
        if (!TextUtils.isEmpty(userInfo.getInputCityName()) && !"null".equals(userInfo.getInputCityName())) {
            builder.append(userInfo.getInputCityName());
        } else {
            if (userInfo.getIsHidePosition() != 1) {
                String proCity = userInfo.getCityName();
                if (!TextUtils.isEmpty(proCity) && !proCity.equals("null")) {
                    builder.append(proCity);
                }
            }
        }
        infoText.setText(builder.toString());
        setOptionalText(professionText, userInfo.getProfession(), "");
        setOptionalText(heightText, userInfo.getHeight(), "cm");
        setOptionalText(weightText, userInfo.getWeight(), "kg");
        // The measurement row stays hidden in both branches; the measurement text is only filled
        // for targets normalised to 0.
        if (sex == 0) {
            extraRow.setVisibility(View.GONE);
            setOptionalText(measurementText, userInfo.getMeasurement(), "");
        } else {
            extraRow.setVisibility(View.GONE);
        }

        // Targets with code 2 show a charm frame, and the new-user icon on their own profile while
        // their charm value is 0. Other targets show the VIP frame and icon instead, and the
        // new-user icon while their VIP is 0.
        if (userInfo.getSex() == 2) {
            vipIcon.setVisibility(View.GONE);
            vipFrame.setVisibility(View.GONE);
            charmLevelFrame.setVisibility(userInfo.getCharmValue() != 0 ? View.VISIBLE : View.GONE);
            charmLevelFrame.setBackgroundResource(AppUtils.getCharmLevelBackground(userInfo.getCharmValue()));
            if (isSelf && userInfo.getCharmValue() == 0)
                newUserIcon.setVisibility(View.VISIBLE);
            else
                newUserIcon.setVisibility(View.GONE);
            levelIcon.setImageResource(R.mipmap.my_icon_lv);
            // The skill tag shows only on the owner's own profile and only when the skill check
            // status is 3.
            if (isSelf && userData.getSkillCheck().getSkillCheckStatus() == 3) {
                skillCheckIcon.setVisibility(View.VISIBLE);
            } else {
                skillCheckIcon.setVisibility(View.GONE);
            }
        } else {
            charmLevelFrame.setVisibility(View.GONE);
            // The VIP frame is hidden in review mode or at VIP level 0, but its background is
            // still set for the current level.
            vipFrame.setVisibility((AppUtils.isReviewMode(activity) || userInfo.getVip() == 0) ? View.GONE : View.VISIBLE);
            vipFrame.setBackgroundResource(AppUtils.getVipBackground(userInfo.getVip()));
            vipIcon.setVisibility(View.VISIBLE);
            AppUtils.setVipIcon(vipIcon, userInfo.getVip());
            if (isSelf && userInfo.getVip() == 0)
                newUserIcon.setVisibility(View.VISIBLE);
            else
                newUserIcon.setVisibility(View.GONE);
            levelIcon.setImageResource(R.mipmap.my_jinpai);
        }

        // The receive-reward entry shows only on the owner's own profile when the normalised code
        // is 0.
        if (sex == 0 && isSelf) {
            rewardView.setVisibility(View.VISIBLE);
        } else {
            rewardView.setVisibility(View.GONE);
        }

        // Must come after setupToolbar, because the fade writes to the title view of the layout
        // that setupToolbar has just inflated.
        setupScrollListener();

        // Users with a talk relation, or who are already in the member cache, are stored again, so
        // the cached name, avatar and levels match this load.
        if (userInfo.getIsTalkRelation() == 1 || AppManager.getInstance().getMemberCache().get(userId) != null) {
            MemberData memberData = new MemberData(userInfo.getUserId(), userInfo.getNickname(), userInfo.getAvatar(), userInfo.getSex(), userInfo.getCharmValue(), userInfo.getVip());
            AppManager.getInstance().saveMember(memberData);
        }

        // Review mode hides the login entry, the optional extra layout and the locked view, after
        // all other visibility has been set, so it overrides the branches above.
        if (AppUtils.isReviewMode(activity)) {
            wechatView.setVisibility(View.GONE);

            if (extraLayout != null) {
                extraLayout.setVisibility(View.GONE);
                extraIconLeft.setVisibility(View.GONE);
                extraIconRight.setVisibility(View.GONE);
            }
            lockedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBlacklist() {

    }

    /**
     * Must be set before the first load; the loaded result overwrites it.
     */
    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * Must be set before lazyLoad runs; a null value makes the loads use the logged-in user.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reloads the profile after an uploaded image has been submitted; the toast says the image
     * will show only after it passes review.
     */
    @Override
    public void onImageSubmitted() {
        reloadData();
        showToast("已提交审核，需要审核通过后才能展示");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_page;
    }

    /**
     * Binds the sensor, sets the source and starts an asynchronous prepare. The prepared callback
     * starts playback and the playing UI, and completion resets the UI through stopVoice. Any
     * failure is only logged, so the UI stays in its stopped state.
     */
    public void startVoicePlayback(Uri uri, final LottieAnimationView anim, final ImageView playIcon) {
        if (this.audioSensor != null) {
            this.audioSensor.bind();
        }

        try {
            this.mediaPlayer.setDataSource(activity, uri);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    showVoicePlaying(anim, playIcon);
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the friend, apply and invite flags, offers add-friend again, and deletes the chat
     * conversation with the target. FriendDeletedEvent and FriendStatusEvent with status 0 are
     * then broadcast.
     */
    @Override
    public void onFriendDeleted() {
        showToast("删除好友成功");
        userInfo.setIsFriend(0);
        userInfo.setIsApply(0);
        userInfo.setIsInvite(0);
        chatButtonText.setText("加好友");
        chatButtonText.setVisibility(View.VISIBLE);

        // A failure to delete the conversation is only logged, so the events and the conversation
        // clearing below still run.
        try {
            AdapterClient.getInstance().chatManager().deleteConversation("co.user." + userInfo.getUserId(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new FriendDeletedEvent());
        EventBus.getDefault().post(new FriendStatusEvent(userInfo.getUserId(), 0));
        ChatMessageSender.clearConversation("co.user." + userInfo.getUserId());
        // When opened with chat type 1, the host activity closes with RESULT_OK once the friend is
        // deleted.
        if (chatType == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * The first load when the fragment becomes visible; it uses userId as set by the host, which
     * may still be null here.
     */
    @Override
    protected void lazyLoad() {
        if (loadOnStart) {
            presenter.loadUserDetail(userId, refreshLayout);
        }
    }

    /**
     * Remembers the animation and, when given, the play icon, so stopVoice can reset them; the
     * voice intro passes no icon.
     */
    public void showVoicePlaying(LottieAnimationView anim, ImageView playIcon) {
        this.currentVoiceAnim = anim;
        anim.playAnimation();

        if (playIcon != null) {
            this.currentVoiceIcon = playIcon;
            playIcon.setImageResource(R.mipmap.icon_yinping_playing_12);
        }
    }

    /**
     * Closes the dialog and then acts on pendingAction; onFirstButtonClick sets it to 2 before
     * showing the dialog, which makes this delete the friend.
     */
    @Override
    public void onDialogConfirm() {
        clubDialog.dismiss();
        // 1: camera permission request, 2: delete friend
        if (pendingAction == 1) {
            new RxPermissions(getActivity()).n(CameraPermissionTransformer.cameraPermissions()).subscribe(granted -> onCameraPermissionResult(granted));
        } else if (pendingAction == 2) {
            presenter.deleteFriend();
        }
    }

    /**
     * Resets only the animation and icon; callers stop the player themselves, as pauseVoice and
     * playVoice do.
     */
    public void stopVoice() {
        if (this.currentVoiceAnim != null && this.currentVoiceAnim.isAnimating()) {
            this.currentVoiceAnim.cancelAnimation();
        }

        if (this.currentVoiceIcon != null) {
            this.currentVoiceIcon.setImageResource(R.mipmap.icon_yinping_play_12);
        }
    }

    /**
     * Marks the row at dynamicPosition as liked and redraws it; a missing item at that index is
     * skipped.
     */
    @Override
    public void onLikeSuccess() {
        DynamicData detailData = dynamicAdapter.getItem(dynamicPosition);
        if (detailData == null) return;
        detailData.setIsLike(1);
        dynamicAdapter.setData(dynamicPosition, detailData);
    }

    public void onDialogDismiss() {
    }

    /**
     * Asks the presenter for the next page, which comes back through onDynamicListLoaded with
     * isRefresh false, or through onDynamicLoadFail.
     */
    @Override
    public void onLoadMoreRequested() {
        presenter.loadMoreDynamics();
    }

    /**
     * An empty page ends paging. A viewer with code 1 looking at a target with code 2 without a
     * talk relation sees at most the first three posts, and paging ends there. For example, ten
     * posts give three rows and no more requests. Everyone else gets the whole page, and paging
     * continues.
     */
    @Override
    public void onDynamicListLoaded(List<DynamicData> dynamicList, boolean isRefresh) {
        if (dynamicList.isEmpty()) {
            dynamicAdapter.loadMoreEnd();
        } else {
            if (userInfo.getSex() == 2 && userInfo.getIsTalkRelation() != 1 && MyApplication.getInstance().getUserInfo().getSex() == 1) {
                List<DynamicData> temp = new ArrayList<>();
                for (int i = 0; i < dynamicList.size(); i++) {
                    if (i < 3)
                        temp.add(dynamicList.get(i));
                    else
                        break;
                }
                if (isRefresh)
                    dynamicAdapter.setNewData(temp);
                else
                    dynamicAdapter.addData(temp);
                // true hides the end-of-list footer, so no end marker shows below the three posts.
                dynamicAdapter.loadMoreEnd(true);
            } else {
                if (isRefresh)
                    dynamicAdapter.setNewData(dynamicList);
                else
                    dynamicAdapter.addData(dynamicList);
                dynamicAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Registers for EventBus and sets up the post list. setHeaderAndEmpty(true) lets the profile
     * header show together with the empty view. Refresh defaults userId like reloadData, without
     * clearing the list. The club data is read once here, so later club changes elsewhere are not
     * seen.
     */
    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));

        dynamicAdapter = new MyDynamicAdapter(dynamicList, true, false);
        dynamicAdapter.setHeaderAndEmpty(true);
        rvDynamic.setAdapter(dynamicAdapter);
        dynamicAdapter.setEmptyView(R.layout.layout_empty_view, rvDynamic);
        dynamicAdapter.setLoadMoreView(new LoadMoreFooterView());
        dynamicAdapter.setOnLoadMoreListener(this, rvDynamic);
        dynamicAdapter.notifyDataSetChanged();
        dynamicAdapter.setOnItemClickListener(this);
        dynamicAdapter.setOnItemChildClickListener(this);
        dynamicAdapter.setTopicItemClick(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (userId == null)
                    userId = MyApplication.getInstance().getUserInfo().getUserId();
                presenter.loadUserDetail(userId, refreshLayout);
            }
        });
        if (getArguments() != null) {
            chatType = getArguments().getInt("chatType", 0);
            inClub = getArguments().getInt("isInClub", 0);
        }
        clubData = MyApplication.getInstance().getClubData();
        btnAddFriend.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnPhone.setOnClickListener(this);
    }

    /**
     * Publishing a post reloads the profile. Request 0 uploads the returned "intent_path" file to
     * the club with type 2. Request 12 uploads the first picked item and submits its URL to the
     * presenter, and a failed upload closes the progress and shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PublishDynamicActivity.REQUEST_CODE) {
            reloadData();
        } else if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("intent_path");
                presenter.uploadClubFile(clubData.getClubId(), 2, path);
            }
        } else if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                List<MediaFile> selectMedias = data.getParcelableArrayListExtra("selectMedias");
                // The picker can return nothing, so an empty or missing list ends here before the
                // progress dialog is shown.
                if (selectMedias == null || selectMedias.isEmpty()) return;
                MediaFile mediaFile = selectMedias.get(0);
                showProgress("正在上传...");
                FileUploader.getInstance().upload("", mediaFile.e(), mediaFile.f());
                FileUploader.getInstance().setUploadListener(new FileUploader.FileUploadListener() {
                    @Override
                    public void onUploadSuccess(String url) {
                        presenter.submitImage(url);
                    }

                    @Override
                    public void onUploadFailed(String error) {
                        hideLoading();
                        showToast("上传失败");
                    }
                });
            }
        }
    }

    /**
     * One handler for the header and bottom buttons, dispatched by view id; most branches assume
     * onUserDetailLoaded has set userInfo.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_unique_code: {
                // Copies the unique code as shown in the header, which is the number written there
                // by onUserDetailLoaded.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", uniqueCodeText.getText().toString());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
                break;
            }
            case R.id.tv_remark: {
                // Opens the remark editor with a limit of 8 characters; the saved value returns
                // through updateRemark and onRemarkUpdated.
                String remarkText = userInfo.getRemark();
                showRemarkDialog(remarkText, "备注名", 8, "请勿涉及广告营销等信息");
                break;
            }
            // Viewers with code 1 can't accost. For non-system targets, a viewer with code 2 must
            // have community certification. The daily limit for the viewer's charm level minus
            // today's count gives the remaining quota. For example, a limit of 20 with 20 used
            // gives 0 and blocks the accost. Existing relations and a target already accosted
            // today skip that check.
            case R.id.iv_accost: {
                if (userData == null)
                    return;
                UserData data = MyApplication.getInstance().getUserData();
                if (data.getUserInfo().getSex() == 1)
                    return;
                if (!AppUtils.isSystemUser(userId)) {
                    if (MyApplication.getInstance().getUserInfo().getSex() == 2 && MyApplication.getInstance().getUserInfo().getIsCommunityCertification() == 0) {
                        showToast("请先完成认证");
                        return;
                    }
                    int friendAccostQuota = AppUtils.getDailyAccostLimit(data.getUserInfo().getCharmLevel()) - data.getTodayAccostCount();
                    if (userInfo.getIsTalkRelation() != 1 && userData.getTodayHasAccosted() != 1 && friendAccostQuota < 1) {
                        PartyMemberAlreadyInOtherPartyDialog.newInstance("今日搭讪机会已经用完，\n每日6点后恢复")
                                .showDialog(getChildFragmentManager());
                        return;
                    }

                }
                // Adds the target to the member cache only when it is missing, so the chat screen
                // can show its name and avatar.
                MemberData member = (MemberData) AppManager.getInstance().getMemberCache().get(userInfo.getUserId());
                if (member == null) {
                    MemberData memberData = new MemberData(userInfo.getUserId(), userInfo.getNickname(), userInfo.getAvatar(), userInfo.getSex(), userInfo.getCharmValue(), userInfo.getVip());
                    AppManager.getInstance().saveMember(memberData);
                }
                ChatActivity.startChat(activity, "co.user." + userInfo.getUserId());
                break;
            }
            // Tapping the intro while it plays stops it; any other state, including another clip
            // playing, starts the intro from the beginning.
            case R.id.layout_voice: {
                if (mediaPlayer != null && userInfo.getVoiceIntroduce().equals(currentVoiceUrl) && mediaPlayer.isPlaying()) {
                    pauseVoice();
                } else {
                    currentVoiceUrl = userInfo.getVoiceIntroduce();
                    playVoice(userInfo.getVoiceIntroduce(), voiceAnim, null);
                }
                break;
            }
            // Only the owner can open the edit screen.
            case R.id.layout_edit_info: {
                if (!isSelf)
                    return;
                Intent intent = new Intent(getActivity(), EditPersonalInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_wechat_login: {
                Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_hold);
                break;
            }
            // Opens the VIP page for sex code 1 and the charm page otherwise, only on the owner's
            // own profile and outside review mode.
            case R.id.iv_level_badge: {
                if (userInfo == null || !isSelf || AppUtils.isReviewMode(activity))
                    return;
                if (userInfo.getSex() == 1) {
                    WebviewActivity.launchWithTitleOption(activity, "https://club.example/background/user-vip", true);
                } else {
                    WebviewActivity.launchWithTitleOption(activity, "https://club.example/background/charm-level", true);
                }
                break;
            }
            // Both buttons open the media picker; the picked file becomes a profile image through
            // request code 12.
            case R.id.tv_post:
            case R.id.tv_publish: {
                pickImage();
                break;
            }
            // The publish screen's result comes back with its REQUEST_CODE and makes
            // onActivityResult reload the profile.
            case R.id.layout_send: {
                Intent intent = new Intent(getActivity(), PublishDynamicActivity.class);
                startActivityForResult(intent, PublishDynamicActivity.REQUEST_CODE);
                break;
            }
            // Both level frames open their pages only for the owner and outside review mode.
            case R.id.fr_vip_level: {
                if (!isSelf || AppUtils.isReviewMode(activity)) return;
                WebviewActivity.launchWithTitleOption(activity, "https://club.example/background/user-vip", true);
                break;
            }
            case R.id.fr_charm_level: {
                if (!isSelf || AppUtils.isReviewMode(activity)) return;
                WebviewActivity.launchWithTitleOption(activity, "https://club.example/background/charm-level", true);
                break;
            }
            case R.id.tv_skill_apply: {
                SkillApplyActivity.launch(this.activity);
                break;
            }

            // Adds a talk relation only when none exists; success comes back through
            // onTalkRelationAdded, which reloads the profile.
            case R.id.btn_add_friend:
            case R.id.tv_attention: {
                if (userInfo.getIsTalkRelation() != 1) {
                    presenter.addTalkRelation(userInfo.getUserId());
                }
                break;
            }
            // Caches the member if missing and opens the "co.user." conversation; unlike accost,
            // there are no sex or quota checks.
            case R.id.btn_chat: {
                MemberData member = new MemberData(userInfo.getUserId(), userInfo.getNickname(), userInfo.getAvatar(), userInfo.getSex(), userInfo.getCharmValue(), userInfo.getVip());
                if (AppManager.getInstance().getMemberCache().get(userInfo.getUserId()) == null) {
                    AppManager.getInstance().saveMember(member);
                }
                ChatActivity.startChat(activity, "co.user." + userInfo.getUserId());

                break;
            }
            // Stops any playing clip before the call request, so it won't play over the call.
            case R.id.btn_phone: {
                pauseVoice();
                requestVoiceCall();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus, unbinds the sensor and releases the player; nulling the player
     * also stops a pending delayed restart in playVoice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioSensor != null) {
            this.audioSensor.unbind();
            this.audioSensor = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The owner's profile reloads whenever its profile data changes.
     */
    @Subscribe
    public void onEvent(ProfileRefreshEvent event) {
        if (isSelf)
            reloadData();
    }

    /**
     * Clears resumed so new intro autoplay is not scheduled. A playing clip is stopped; otherwise
     * a pending autoplay is cancelled and dropped.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoice();
        } else if (handler != null && playVoiceTask != null) {
            handler.removeCallbacks(playVoiceTask);
            playVoiceTask = null;
        }
    }

    /**
     * Lets onUserDetailLoaded schedule the intro autoplay again on the next load.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * An expired token logs the user out with a message to log in again.
     */
    @Override
    public void onTokenExpired() {
        AppUtils.logout(activity, "登录信息已过期，请重新登录");
    }

    @Override
    public void onTopicItemClick(TopicData topicData) {

    }

    /**
     * Called by the post adapter for voice rows; the same URL while playing stops the clip, and
     * anything else plays the given clip with its own animation and icon.
     */
    @Override
    public void onVoiceClick(String url, LottieAnimationView anim, ImageView playIcon) {
        if (mediaPlayer != null && url.equals(currentVoiceUrl) && mediaPlayer.isPlaying()) {
            pauseVoice();
        } else {
            currentVoiceUrl = url;
            playVoice(url, anim, playIcon);
        }
    }

    /**
     * Marks the club as applied and sends an application text to the "co.user." conversation of
     * the club's user.
     */
    @Override
    public void onClubApplySent() {
        clubData.setIsApply(1);
        showToast("俱乐部申请已发送");
        ChatMessageSender.sendTextMessage("申请加入你的俱乐部", "co.user." + clubData.getUserId());
    }

    /**
     * Records that the pending action is deleting the friend and asks for confirmation;
     * onDialogConfirm reads pendingAction once the user confirms.
     */
    @Override
    public void onFirstButtonClick() {
        pendingAction = 2;
        clubDialog = ClubCommonDialogFragment.newInstance("是否删除好友？", "确定", R.drawable.sp_ffd232_corner_17);
        clubDialog.show(getChildFragmentManager(), "ClubCommonDialogFragment");
    }

    /**
     * The confirm dialog shows the target's voice price to a viewer with code 1 and the fixed
     * value "24" to others. On confirm, the chat server must be connected. A viewer with code 1
     * whose balance is below the price is sent to recharge instead. For example, balance 10 and
     * price 24 open that dialog and stop there.
     */
    public void startVoiceCall() {
        VoiceCallConfirmDialog dialog = VoiceCallConfirmDialog.newInstance(MyApplication.getInstance().getUserInfo().getSex() == 1 ? userInfo.getVoicePrice() : "24");
        dialog.setListener(new VoiceCallConfirmDialog.VoiceCallConfirmListener() {
            @Override
            public void onCallConfirm() {
                if (!AdapterClient.getInstance().isConnected()) {
                    Toast.makeText(UserDetailFragment.this.getActivity(), com.hyphenate.easeui.R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                } else {
                    UserInfo myInfo = MyApplication.getInstance().getUserInfo();
                    if (myInfo.getSex() == 1) {
                        double balance = Double.parseDouble(myInfo.getAssetDiamond());
                        String vp = UserDetailFragment.this.userInfo.getVoicePrice();
                        double diamond = Double.parseDouble(vp);
                        if (balance < diamond) {
                            HoldPartyBalanceNotEnoughDialogFragment dialog = HoldPartyBalanceNotEnoughDialogFragment.newInstance(vp, "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatDiamondReserve(vp) + "钻后发连麦");
                            dialog.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                            dialog.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
                                    dialogFragment.show(UserDetailFragment.this.getChildFragmentManager(), "RechargeDialogFragment");
                                }
                            });
                            return;
                        }

                    }

                    // After the balance check passes, a viewer with code 1 calling a non-system
                    // target also adds a talk relation when none exists.
                    if (!AppUtils.isSystemUser(UserDetailFragment.this.userInfo.getUserId()) && MyApplication.getInstance().getUserInfo().getSex() == 1 && null != UserDetailFragment.this.userInfo && UserDetailFragment.this.userInfo.getIsTalkRelation() != 1)
                        UserDetailFragment.this.presenter.addTalkRelation(UserDetailFragment.this.userInfo.getUserId());
                }

            }
        });
        dialog.show(getChildFragmentManager(), "VoiceCallConfirmDialog");
    }

    /**
     * Opens the post detail for the tapped row, started from this fragment so its result can come
     * back here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicData data = (DynamicData) adapter.getItem(position);
        CommunityDetailActivity.startFromFragment(this, data.getDynamicId());
    }

    /**
     * Reads the post from the adapter's data at the given position. A like is refused on one's own
     * post, and is ignored when already liked. A voice row toggles its clip, and the gift button
     * sends a reward.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicData dynamicData = dynamicAdapter.getData().get(position);
        if (dynamicData == null) return;
        switch (view.getId()) {
            case R.id.tv_like: {
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己点赞");
                    return;
                }
                if (dynamicData.getIsLike() == 1) return;
                // Saved before the request so that onLikeSuccess marks this row.
                dynamicPosition = position;
                presenter.likeDynamic(dynamicData.getDynamicId(), dynamicData.getUserId());
                break;
            }
            case R.id.fr_dynamic_voice: {
                // Voice posts keep the clip URL in the photo field; the literal "null" means there
                // is no clip, so the tap is ignored.
                if (!"null".equals(dynamicData.getPhoto())) {
                    LottieAnimationView anim = view.findViewById(R.id.voice_anim);
                    ImageView playImg = view.findViewById(R.id.iv_dynamic_voice);

                    if (mediaPlayer != null && dynamicData.getPhoto().equals(currentVoiceUrl) && mediaPlayer.isPlaying()) {
                        pauseVoice();
                    } else {
                        currentVoiceUrl = dynamicData.getPhoto();
                        playVoice(dynamicData.getPhoto(), anim, playImg);
                    }
                }


                break;
            }
            case R.id.tvSendGift: {
                // Saved before rewardUser so that onRewardSuccess updates this row, even when the
                // reward waits for the first-time confirmation.
                dynamicPosition = position;
                rewardUser(dynamicData.getUserId(), dynamicData.getDynamicId());
                break;
            }
        }
    }

    @Override
    protected UserDetailPresenter createPresenter() {
        return new UserDetailPresenter();
    }

    @Override
    public void onUserDataUpdated(UserData userData) {

    }

    /**
     * Marks the row at dynamicPosition as rewarded and adds one to its count, so 4 becomes 5, then
     * redraws that row.
     */
    @Override
    public void onRewardSuccess() {
        DynamicData detailData = dynamicAdapter.getItem(dynamicPosition);
        if (detailData == null) return;
        detailData.setIsReward(1);
        detailData.setRewardCount(detailData.getRewardCount() + 1);
        dynamicAdapter.setData(dynamicPosition, detailData);
    }

    /**
     * Updates the local flag and hides the add-friend button at once, then reloads so that the
     * gates in onUserDetailLoaded and onDynamicListLoaded see the new relation.
     */
    @Override
    public void onTalkRelationAdded() {
        userInfo.setIsTalkRelation(1);
        btnAddFriend.setVisibility(View.GONE);
        presenter.loadUserDetail(userId, refreshLayout);
    }

    /**
     * The action onDialogConfirm runs when the shared confirm dialog is accepted;
     * onFirstButtonClick sets it to 2.
     */
    private int pendingAction;

    /**
     * Friend list changes reload only the owner's profile.
     */
    @Subscribe
    public void onEvent(FriendRefreshEvent event) {
        if (isSelf)
            reloadData();
    }

    /**
     * Type 2 subtracts the amount and other types add it, using the loaded userInfo balance as the
     * base; for example 100 with type 2 and 30 gives 70. userInfo itself is not updated. Without a
     * loaded profile it reloads instead.
     */
    @Subscribe
    public void onEvent(BalanceChangeEvent event) {
        if (isSelf) {
            if (userInfo != null) {
                String balanceValue;
                String balance = userInfo.getAssetDiamond();
                String changeValue = event.getAmount();
                if (event.getType() == 2)
                    balanceValue = AppUtils.subtract(balance, changeValue);
                else
                    balanceValue = AppUtils.add(balance, changeValue);
                if (diamondText != null)
                    diamondText.setText(balanceValue);
            } else {
                reloadData();
            }
        }
    }

    /**
     * Only the success action of a payment reloads the owner's profile, so the new balance is
     * fetched.
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        if (isSelf) {
            if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
                reloadData();
            }
        }
    }

    /**
     * Another user's profile reloads when that same user is added as a contact.
     */
    @Subscribe
    public void onEvent(ContactAddedEvent event) {
        if (!isSelf) {
            if (event.getUserId().equals(userId))
                reloadData();
        }
    }

    /**
     * Another user's profile reloads when that same user is removed as a contact.
     */
    @Subscribe
    public void onEvent(ContactRemovedEvent event) {
        if (!isSelf) {
            if (event.getUserId().equals(userId))
                reloadData();
        }
    }

    /**
     * A change of the logged-in user reloads the owner's profile.
     */
    @Subscribe
    public void onEvent(UserChangedEvent userChangedEvent) {
        if (isSelf)
            reloadData();

    }

}
