/*
 * Runs a one-to-one pub chat screen. Once the presenter delivers the counterpart's profile to
 * onPubUserInfoLoaded, it loads the conversation and a page of local history into the messages
 * list. From then on, IM listener callbacks append, remove or replace entries on the UI thread.
 * Input-menu actions pass checkCanSend, then either send straight through ChatMessageFactory or
 * start a MediaUploader upload whose callbacks finish the send. Command messages and EventBus
 * events become messageHandler codes or direct UI updates. The shared state linking these paths is
 * pubUserInfo, chatEnded, chatOrderId, uploadType and onlineFlag.
 */
package com.norviza.clubprogram.view.club.fragment;

import picker.MediaPickerBuilder;

import app.util.AccountCheck;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.MicrophoneChecker;
import app.util.PermissionGroups;
import app.util.StringUtils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.imadapter.AdapterCallBack;
import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easeui.R;
import com.imadapter.easeui.domain.EaseEmojicon;
import com.imadapter.exceptions.AdapterException;
import com.imadapter.util.AdapterLog;
import com.imadapter.wrapper.AdapterValueCallback;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.opensource.svgaplayer.SVGAImageView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.EaseFragment;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.easemob.widget.EaseChatInputMenu;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.easemob.widget.EaseVoiceRecorderView;
import com.norviza.clubprogram.entiy.MoreMenuBean;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.SystemBarData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatLiveCameraActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.VoiceCallActivity;
import com.norviza.clubprogram.view.club.dialog.CallConfirmDialog;
import com.norviza.clubprogram.view.club.dialog.CameraDialogFragment;
import com.norviza.clubprogram.view.club.dialog.ChatNoDiamondDialog;
import com.norviza.clubprogram.view.club.dialog.PubChatDialogFragment;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.chat.ChatManager;
import app.chat.MemberCache;
import app.dialog.ConfirmDialog;
import app.dialog.DiamondRewardDialog;
import app.dialog.TwoButtonDialog;
import app.dialog2.GiftCountdownDialog;
import presenter.PubChatPresenter;
import presenter.PubChatView;

import permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import im.ChatMessageFactory;

import event.AnimationEvent;
import event.ChatActionEvent;
import event.ChatRefreshEvent;
import event.DataChangeEvent;
import event.DiamondRewardEvent;
import event.InsufficientBalanceEvent;
import event.TalkCountEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ProgressDialog;

/**
 * 小酒馆聊天页
 */
public class PubChatFragment extends EaseFragment<PubChatPresenter> implements PubChatView,AdapterMessageListener,
        PubChatDialogFragment.PubChatListener, MediaUploader.UploadCallback {
    /**
     * ButterKnife-bound views, valid only between the bind in onViewCreated and the unbind in
     * onDestroy.
     */
    @BindView(R.id.giftNumAnimation)
    SVGAImageView giftNumAnimation;
    @BindView(R.id.svga_image)
    SVGAImageView svgaImageView;
    @BindView(R.id.iv_chat_gift)
    ImageView ivChatGift;
    @BindView(R.id.layout_chat_gift_animation)
    RelativeLayout layoutChatGiftAnimation;
    @BindView(R.id.img_open_status)
    ImageView imgOpenStatus;
    @BindView(R.id.tv_chat_count)
    TextView tvChatCount;
    @BindView(R.id.layout_warn)
    ImageView layoutWarn;
    private Unbinder unbinder;
    private TextView nicknameView;
    private LinearLayout closeLayout;
    private LinearLayout settingsLayout;
    /**
     * Created by showUploadProgress on first use and reused afterwards, so the cancel callback
     * fixed at creation also serves later uploads.
     */
    private ProgressDialog progressDialog;
    protected Bundle arguments;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    /**
     * Checked by loadHistoryMessages before it requests a page, and set back to false when a page
     * arrives.
     */
    protected boolean loadingMore;
    /**
     * Set by setupMessageList. onResume refreshes the adapter only once this is true, since
     * messageList has no chat id before that.
     */
    private boolean listReady;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected AdapterConversation conversation;
    protected InputMethodManager inputMethodManager;
    protected ClipboardManager clipboardManager;
    /**
     * Counterpart profile from the presenter, null until onPubUserInfoLoaded runs. Most actions
     * therefore return early without it, and checkCanSend requests it again.
     */
    protected PubUserInfoBean pubUserInfo;
    /**
     * After onActivityCreated this contains the co.user. text. Code strips it with replace to get
     * the bare id for presenter calls, caches and system-account checks.
     */
    protected String chatUserId;
    /**
     * Carries delayed history reloads. onPause removes all its callbacks, so no reload fires while
     * the screen is paused.
     */
    protected Handler uiHandler = new Handler();
    /**
     * Type codes of the more-menu items. setupMoreMenu, onMoreMenuClicked and updateMoreMenuIcon
     * all match on these values.
     */
    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_VOICE_CALL = 2;
    protected static final int ITEM_GIFT = 3;
    /**
     * Request codes that let onActivityResult tell a picker result from a direct photo capture or
     * a direct video capture.
     */
    protected static final int REQUEST_PICK_MEDIA = 0x60;
    protected static final int REQUEST_IMAGE_DIRECT_CAPTURE = 0x64;
    protected static final int REQUEST_VIDEO_DIRECT_CAPTURE = 0x65;
    /**
     * Becomes false once a history page returns fewer than pageSize messages. After that,
     * pull-to-refresh only shows the no-more-messages toast.
     */
    protected boolean hasMoreHistory = true;
    protected int pageSize = 20;
    /**
     * Time of the last progress update shown. onProgress drops updates arriving within 200 ms of
     * it.
     */
    private long lastProgressTime = 0;
    /**
     * Backing list handed to messageList.setMsgList. History pages are inserted at the front and
     * live messages appended, each change made inside runOnUiThread.
     */
    private List<AdapterMessage> messages = new ArrayList<>();
    protected AdapterMessage selectedMessage;
    /**
     * Oldest loaded message, passed as the anchor to every loadMoreOldMsgFromDB call. It stays
     * null until a non-empty page arrives.
     */
    private AdapterMessage oldestMessage = null;
    /**
     * Chat order read from the chatOrderId attribute of the conversation's last message, and 0
     * until then. It goes with gift, skill, call, profile and cache calls.
     */
    private long chatOrderId = 0L;
    /**
     * Package-visible so InviteReplyRunnable can set it. While true, checkCanSend refuses
     * interactions except with system accounts.
     */
    boolean chatEnded = false;
    /**
     * Created in initView and posted to from IM callbacks, events and send callbacks. onDestroy
     * removes its pending messages.
     */
    private Handler messageHandler = null;
    /**
     * Selects the branch in sendUploadedMedia: 0 for a photo or video, 3 for a voice note.
     * openMediaPicker also tests for 1 when it sets duration limits.
     */
    private int uploadType = 0;
    /**
     * "1" after a direct camera capture and "0" otherwise. It goes into media message content, and
     * when it is "1" the upload callbacks delete the captured temp file.
     */
    private String onlineFlag = "0";
    private String voicePath = null;
    private int voiceDuration = 0;
    private Uri photoUri = null;
    /**
     * Volatile because it is set on the UI thread and read through isCancelled. Once it is true,
     * the upload callbacks skip their UI work and the send.
     */
    private volatile boolean uploadCancelled = false;
    private List<MoreMenuBean> moreMenuItems = new ArrayList<>();
    /**
     * Path of the last direct capture, taken from the camera activity's intent_path extra.
     * deleteTempFile removes the file and clears this field.
     */
    private String tempFilePath = null;

    @Override
    protected PubChatPresenter createPresenter() {
        return new PubChatPresenter();
    }

    @Override
    protected void initView() {
        // Every chat call is keyed by chatUserId, so without it the activity is closed before any
        // view is looked up.
        if (StringUtils.isEmptyOrNull(chatUserId)) {
            mActivity.finish();
            return;
        }

        nicknameView = getView().findViewById(R.id.tv_nickname);
        closeLayout = getView().findViewById(R.id.layout_close);
        settingsLayout = getView().findViewById(R.id.layout_settings);
        voiceRecorderView = getView().findViewById(R.id.voice_recorder);
        messageList = getView().findViewById(R.id.message_list);
        listView = messageList.getListView();
        inputMenu = getView().findViewById(R.id.input_menu);
        // The menu is initialised before its listener is set here and before initListener gives it
        // the more-menu data.
        inputMenu.init();

        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.InputMenuListener() {

            // Used by the gift gate below when a sex-1 user without VIP taps the gift item.
            private void openRechargeDialog() {
                RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
            }

            @Override
            public void onMoreMenuClicked(int type) {
                // Photo/video item: after checkCanSend, a camera dialog offers four options. The
                // third and fourth open the gallery picker for images or for videos; the first and
                // second open the in-app camera for a photo or a video.
                if (type == ITEM_TAKE_PICTURE) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (!checkCanSend()) {
                        return;
                    }
                    CameraDialogFragment dialogFragment = CameraDialogFragment.newInstance(chatUserId);
                    dialogFragment.show(getChildFragmentManager(), "CameraDialogFragment");
                    dialogFragment.setActionListener(new CameraDialogFragment.ActionListener() {
                        @Override
                        public void onThirdOption() {
                            // uploadType is reset to 0 so that a leftover 3 from a voice note does
                            // not make sendUploadedMedia send this media as voice.
                            uploadType = 0;
                            openMediaPicker(true);
                        }

                        @Override
                        public void onFourthOption() {
                            uploadType = 0;
                            openMediaPicker(false);
                        }

                        @Override
                        public void onFirstOption() { //相机拍照
                            // Capture is refused while either app-level flag is set, before any
                            // permission is asked.
                            if (MyApplication.getInstance().isPending()) {
                                showToast("通话中，请稍后再试");
                                return;
                            }
                            if (MyApplication.getInstance().hasUnreadMessages()) {
                                showToast("直播中，请稍后再试");
                                return;
                            }
                            // Camera permission is requested on each tap, and only a grant lets
                            // openLiveCamera start the capture activity.
                            PermissionRequester.request(getActivity(),//启动相机拍照
                                    "拍照功能需要手机的相机权限", PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            uploadType = 0;
                                            openLiveCamera(true);
                                        }

                                        @Override
                                        public void onDenied() {
                                            // On denial, an alert offers to open the app's system
                                            // settings page.
                                            DialogHelper.createAlertDialog(mActivity, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialogInterface, i) -> {
                                                AppUtils.openAppSettings(mActivity);
                                                dialogInterface.dismiss();
                                            }).show();
                                        }
                                    });
                        }

                        @Override
                        public void onSecondOption() { //录制视频
                            // Same busy checks and permission flow as the photo option, but the
                            // camera activity starts in video mode.
                            if (MyApplication.getInstance().isPending()) {
                                showToast("通话中，请稍后再试");
                                return;
                            }
                            if (MyApplication.getInstance().hasUnreadMessages()) {
                                showToast("直播中，请稍后再试");
                                return;
                            }
                            PermissionRequester.request(getActivity(),//启动相机录制视频
                                    "拍照功能需要手机的相机权限", PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            uploadType = 0;
                                            openLiveCamera(false);
                                        }

                                        @Override
                                        public void onDenied() {
                                            DialogHelper.createAlertDialog(mActivity, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialogInterface, i) -> {
                                                AppUtils.openAppSettings(mActivity);
                                                dialogInterface.dismiss();
                                            }).show();
                                        }
                                    });
                        }
                    });
                } else if (type == ITEM_VOICE_CALL) {
                    // The voice call has its own chain of checks in onVoiceCallClicked before any
                    // permission or price dialog appears.
                    onVoiceCallClicked();
                } else if (type == ITEM_GIFT) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (!checkCanSend()) {
                        return;
                    }
                    String userId = chatUserId.replace("co.user.", "");
                    // Sex-1 users without VIP get a two-button dialog leading to recharge instead
                    // of the gift panel.
                    if (MyApplication.getInstance().getUserInfo().getSex() == 1 && MyApplication.getInstance().getUserInfo().getVip() == 0) {
                        TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), () -> openRechargeDialog());
                        dialog.show();
                        return;
                    }
                    // The gift panel is tied to the target user id and the current chatOrderId.
                    // After a gift is sent, only the message list is refreshed.
                    GiftDialogFragment giftDialogFragment = GiftDialogFragment.newChatOrderInstance(pubUserInfo.getTargetUserId(), chatOrderId);
                    giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                        @Override
                        public void onDismissRequested() { //打开充值界面
                            new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                        }

                        @Override
                        public void onSendGift(GiftTemplateData giftTemplateData, int talkCount, GiftSendData giftSendData) {
                            messageList.notifyNewMessage();
                        }
                    });
                    giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
                }
            }
            @Override
            public boolean onVoiceBtnClicked() {
                // Returns whether the menu may switch to press-to-talk. Without the audio
                // permission it starts a request and returns false for this tap, so the user taps
                // again after granting. With the permission, checkCanSend and the sex-2
                // voice-verification check must both pass.
                if (ContextCompat.checkSelfPermission(getActivity(), PermissionGroups.recordAudioPermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.request(getActivity(),"语音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied() {
                            DialogHelper.createAlertDialog(mActivity,"去申请录音权限","录音权限被你禁止了，是否要去重新设置？",(dialogInterface, i) -> {
                                AppUtils.openAppSettings(mActivity);
                                dialogInterface.dismiss();
                            }).show();
                        }
                    });
                    return false;
                } else {
                    if (!checkCanSend()) {
                        return false;
                    }
                    if (MyApplication.getInstance().getUserInfo().getSex() == 2
                            && MyApplication.getInstance().getUserInfo().getIsVoiceOpen() == 0) {
                        showToast("请在【我的】页面完成\"声音认证\"");
                        return false;
                    }
                    return true;
                }
            }
            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder handles the touch itself. A finished recording goes to
                // sendVoiceMessage, which uploads the file before any message is sent.
                return voiceRecorderView.onTouchRecord(v, event, new EaseVoiceRecorderView.RecordCallback() {
                    @Override
                    public void onRecordFinished(String voiceFilePath, int length) {
                        sendVoiceMessage(voiceFilePath, length);
                    }
                });
            }
            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onSendText(String input) {
                // Text is sent only when the account check passes. Input is trimmed first, so "
                // hi " is sent as "hi" and whitespace-only input is dropped.
                if (AccountCheck.checkAccountStatus()) {
                    String trimmed = input.trim();
                    if (trimmed.length() < 1) {
                        return;
                    }
                    if (!checkCanSend()) {
                        return;
                    }
                    // On success, the sent message is cached with a JSON summary holding its IM
                    // id, the type text and the text itself. Send errors are ignored here.
                    ChatMessageFactory.sendTextMessage(chatUserId, trimmed, new AdapterValueCallback<AdapterMessage>() {
                        @Override
                        public void onSuccess(AdapterMessage message) {
                            String str = null;
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("im_type","tim");
                                obj.put("message_id",message.getMsgId());
                                obj.put("message_type","text");
                                JSONObject content = new JSONObject();
                                content.put("text",trimmed);
                                obj.put("message_content",content);
                                str = obj.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cacheSentMessage(trimmed,message,str);
                        }
                        @Override
                        public void onError(int code, String desc) {
                        }
                    }, buildEaseUser());
                }
            }

            @Override
            public void onEmojiClicked(EaseEmojicon easeEmojicon) {
            }

            @Override
            public void onFingerClicked() { //猜拳游戏
                if (!checkCanSend()) {
                    return;
                }
                // nextInt(3) yields 0, 1 or 2, and message_id is filled with the current time in
                // milliseconds. The presenter gets type 7; onSkillSent later rebuilds the chat
                // content from the number it receives.
                int value = new Random().nextInt(3);
                JSONObject obj = new JSONObject();
                String str = null;
                try {
                    obj.put("im_type","tim");
                    obj.put("message_id",String.valueOf(System.currentTimeMillis()));
                    obj.put("message_type","skill");
                    JSONObject content = new JSONObject();
                    content.put("skill_type","finger_guess");
                    content.put("finger_number",String.valueOf(value));
                    obj.put("message_content",content);
                    str = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.sendSkill(pubUserInfo.getTargetUserId(),7,str,value,chatOrderId);
            }

            @Override
            public void onDiceClicked() { //骰子游戏
                if (!checkCanSend()) {
                    return;
                }

                // nextInt(6)+1 yields 1 to 6 for male_number, while female_number is always "1".
                // The presenter gets type 5, the value onSkillSent checks to choose dice content.
                int value = new Random().nextInt(6)+1;
                JSONObject obj = new JSONObject();
                String str = null;
                try {
                    obj.put("im_type","tim");
                    obj.put("message_id",String.valueOf(System.currentTimeMillis()));
                    obj.put("message_type","skill");
                    JSONObject content = new JSONObject();
                    content.put("skill_type","interaction_dice");
                    content.put("male_number",String.valueOf(value));
                    content.put("female_number",String.valueOf(1));
                    obj.put("message_content",content);
                    str = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.sendSkill(pubUserInfo.getTargetUserId(), 5, str, value, chatOrderId);
            }

            @Override
            public void onHeartBeatClicked() {
            }
        });
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        //输入法
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        VersionData versionData = MyApplication.getInstance().getVersionData();
        // System accounts get a fixed banner image. Otherwise the banner comes from JSON in
        // versionData, parsed with Gson, and shows only when its open flag is 1. It becomes
        // clickable only when its URL is neither null nor the text "null".
        if (AppUtils.isSystemAccount(chatUserId.replace("co.user.", ""))) {
            layoutWarn.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(layoutWarn, R.drawable.bg_pub_vip);
        } else if (versionData != null) { //小酒馆系统通知栏
            String contentJson = versionData.getSystemNotificationBarContent();
            Gson gson = new Gson();
            SystemBarData systemBarData = gson.fromJson(contentJson, SystemBarData.class);
            if (systemBarData.getIsPmSystemNotificationOpen() == 1) {
                layoutWarn.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(layoutWarn,systemBarData.getPmSystemNotificationTitle());
                if (systemBarData.getPmSystemNotificationUrl() != null && !"null".equals(systemBarData.getPmSystemNotificationUrl())) {
                    layoutWarn.setOnClickListener((v) -> {
                        openSystemNotification(systemBarData,v);
                    });
                }
            } else {
                layoutWarn.setVisibility(View.GONE);
            }
        }
        //消息处理handler
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 5 redraws the talk-count label and invite icon, 2 closes the screen after
                // the relation is removed, 3 dismisses the progress dialog and 7 hides the more
                // menu. 8 marks the chat ended, 9 shows an incoming invite, and 10 and 11 apply a
                // rejection or an acceptance. 0 is ignored, and other codes go to Handler's
                // default handling.
                if (msg.what == 0) {
                    // 不处理
                } else if (msg.what == 5) { //更新消息数
                    // ButterKnife nulls the bound view on unbind in onDestroy, so a late message
                    // returns here.
                    View tvChatCount = PubChatFragment.this.tvChatCount;
                    if (tvChatCount == null) {
                        return;
                    }
                    tvChatCount.setVisibility(View.VISIBLE);
                    // The count is coloured by finding its digits in the label. With talkCount 12
                    // the text is 消息数12条: indexOf gives 3, and the span covers characters 3 up to
                    // 5.
                    String text = "消息数" + pubUserInfo.getTalkCount() + "条";
                    SpannableString spannableString = new SpannableString(text);
                    int index = text.indexOf(String.valueOf(pubUserInfo.getTalkCount()));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF335A")), index, index + String.valueOf(pubUserInfo.getTalkCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    PubChatFragment.this.tvChatCount.setText(spannableString);
                    updateOpenInviteStatus();
                } else if (msg.what == 2) { //聊天关系解除
                    PubChatFragment.this.showToast("对方已与你解除聊天关系");
                    PubChatFragment.this.mActivity.finish();
                } else if (msg.what == 3) {
                    dismissProgress();
                } else if (msg.what == 7) {
                    inputMenu.hideMoreMenu();
                } else if (msg.what == 8) { //离开小酒馆
                    chatEnded = true;
                    messageList.refreshAdapter();
                } else if (msg.what == 9) {
                    // The gift name and price come from the profile, so an invite is ignored until
                    // the profile has loaded.
                    if (pubUserInfo == null) {
                        return;
                    }
                    messageList.refreshAdapter();
                    // The countdown here is fixed at 300 seconds, whereas onPubUserInfoLoaded uses
                    // the seconds left that the profile reports.
                    GiftCountdownDialog giftCountdownDialog = new GiftCountdownDialog(PubChatFragment.this.mActivity,false, pubUserInfo.getOpenInviteGiftName(), pubUserInfo.getOpenInviteGiftPrice(), 300);
                    giftCountdownDialog.setListener(new GiftCountdownDialog.GiftDialogListener() {
                        @Override
                        public void onTimeout() {
                            // On timeout, the stored invite message is updated locally with reply
                            // code 2. Confirm and cancel instead report 1 or 2 through the
                            // presenter.
                            onInviteReplied(2);
                        }
                        @Override
                        public void onConfirm() {
                            mPresenter.replyOpenInvite(pubUserInfo.getTargetUserId(),1);
                        }
                        @Override
                        public void onCancel() {
                            mPresenter.replyOpenInvite(pubUserInfo.getTargetUserId(),2);
                        }
                    });
                    giftCountdownDialog.show();
                    // With status 2, updateOpenInviteStatus shows the cook icon to viewers other
                    // than sex 2.
                    pubUserInfo.setOpenInviteStatus(2);
                    updateOpenInviteStatus();
                    messageList.refreshAdapter();
                } else if (msg.what == 10) { //拒绝
                    pubUserInfo.setOpenInviteStatus(2);
                    updateOpenInviteStatus();
                    messageList.refreshAdapter();
                } else if (msg.what == 11) { //接受
                    // Acceptance ends the chat, and status 3 makes checkCanSend refuse further
                    // sends with the personal-homepage toast.
                    chatEnded = true;
                    pubUserInfo.setOpenInviteStatus(3);
                    updateOpenInviteStatus();
                    messageList.refreshAdapter();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
        // Registers for IM message callbacks; onDestroy removes this listener.
        AdapterClient.getInstance().chatManager().addMessageListener(this);
    }

    /**
     * 系统通知
     * @param systemBarData
     * @param v
     */
    private void openSystemNotification(SystemBarData systemBarData,View v) {
        WebviewActivity.launch(getActivity(),systemBarData.getPmSystemNotificationUrl());
    }

    /**
     * 重新加载历史消息
     */
    private void reloadMessages() {
       // After 600 ms, LoadHistoryRunnable calls loadHistoryMessages. If the screen pauses first,
       // onPause drops the pending post.
       uiHandler.postDelayed(new LoadHistoryRunnable(this), 600);
    }

    /**
     * 处理列表项目单击
     */
    protected void setupItemClickListener() {
        messageList.setItemClickListener(new EaseChatMessageList.ChatItemListener() {
            @Override
            public boolean onItemClick(AdapterMessage message) {
                // Text-type IM messages carry the app's own type in attributes. Image and video
                // open VideoActivity with type argument 0 or 1, and person_card opens the user's
                // homepage. Every text message reports the click as handled.
                if (message.getType() == AdapterMessage.Type.TXT) {
                    String msgType = "text";
                    String msgContent = "";
                    String sendTime = "";
                    try {
                        // If reading an attribute throws, the defaults stay. When message_type is
                        // missing, msgType therefore stays text and no branch matches.
                        msgType = message.getStringAttribute("message_type");
                        msgContent = message.getStringAttribute("message_content");
                        sendTime = message.getStringAttribute("send_time");
                    } catch (AdapterException e) {
                        e.printStackTrace();
                    }
                    if (msgType.contains("image")) {
                        // Media that carries a send_time is expired: its row shows the placeholder
                        // and a click does nothing.
                        if (!AppUtils.hasValue(sendTime)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(msgContent);
                            } catch (JSONException e) {
                            }
                            String url = JsonUtils.getString(jsonObject,"url","");
                            VideoActivity.launchWithVideoUrlAndType(getActivity(),url,0);
                        }
                    } else if (msgType.contains("video")) {
                        if (!AppUtils.hasValue(sendTime)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(msgContent);
                            } catch (JSONException e) {
                            }
                            String url = JsonUtils.getString(jsonObject, "url", "");
                            VideoActivity.launchWithVideoUrlAndType(getActivity(), url, 1);
                        }
                    } else if (msgType.contains("person_card")) {
                        // A homepage opens only for a non-empty userId attribute.
                        String userId = message.getStringAttribute("userId", "");
                        if (!StringUtils.isEmptyOrNull(userId)) {
                            UserHomepageActivity.launch(mActivity, userId);
                        }
                    }
                    return true;
                }
                if (message.getType() == AdapterMessage.Type.VOICE ) {
                    PubChatFragment.this.getClass();
                }
                return false;
            }

            @Override
            public void onUserClicked(String userName) {
                // As in the one-to-one chat: "admin" has no page, and "co.user.123" opens user 123's.
                if (userName.equals("admin")) {
                    return;
                }
                UserHomepageActivity.launchFromFragmentBasic(PubChatFragment.this, userName.replace("co.user.", ""));
            }

            @Override
            public void onMessageSelected(AdapterMessage message) {
                selectedMessage = message;
                PubChatFragment.this.getClass();
            }
        });
    }

    /**
     * 设置下拉更新
     */
    protected void setupRefresh() {
        // Pull-to-refresh goes through reloadMessages, so the history load starts after the 600 ms
        // delay.
        swipeRefreshLayout.setOnRefreshListener(()->{
            reloadMessages();
        });
    }

    final void loadHistoryMessages() {
        // A page is requested only when the list is scrolled to the top, no load is marked in
        // progress and more history may exist; otherwise a no-more-messages toast is shown. Unlike
        // the first load in loadConversation, this call passes a sync time of 0.
        if (listView.getFirstVisiblePosition() == 0 && !loadingMore && hasMoreHistory) {
            // 加载更多的消息
            AdapterClient.getInstance().chatManager().loadMoreOldMsgFromDB(chatUserId, oldestMessage, pageSize, 0, new AdapterValueCallback<List<AdapterMessage>>() {
                @Override
                public void onSuccess(final List<AdapterMessage> loadeds) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            // Older messages go to the front, and the list scrolls to index
                            // loadeds.size(), where the previous first message now sits: after a
                            // 20-message page it is at index 20. A short page, such as 7 of 20,
                            // ends paging.
                            if (loadeds.size() > 0) {
                                oldestMessage = loadeds.get(0);
                                messages.addAll(0, loadeds);
                                // 更新列表数据
                                messageList.refreshAdapter();
                                messageList.scrollToPosition(loadeds.size());
                                if (loadeds.size() != pageSize) {
                                    hasMoreHistory = false;
                                }
                            } else {
                                hasMoreHistory = false;
                            }
                            loadingMore = false;
                        }
                    });
                }

                @Override
                public void onError(int error, String errorMsg) {
                    showToast(errorMsg);
                }
            });
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
        }
        // The spinner is also stopped here, right after the asynchronous request is issued. It
        // therefore stops when the load is skipped or fails.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 会话
     */
    protected void loadConversation() {
        // The conversation is applied on the UI thread. A chatOrderId attribute on its last
        // message restores the order id and reopens the chat by clearing chatEnded.
        AdapterClient.getInstance().chatManager().getConversation(chatUserId, new AdapterValueCallback<AdapterConversation>() {
            @Override
            public void onSuccess(AdapterConversation result) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        conversation = result;
                        AdapterMessage last = result.getLastMessage();
                        if ( last != null) {
                            String orderId = last.getStringAttribute("chatOrderId","");
                            if (!StringUtils.isEmptyOrNull(orderId)) {
                                chatOrderId = Long.parseLong(orderId);
                                chatEnded = false;
                            }
                        }
                    }
                });
            }

            // The screen cannot work without a conversation, so the error is shown and the
            // activity closed.
            @Override
            public void onError(int error, String errorMsg) {
                if (getActivity() == null) {
                    return;
                }
                showToast(errorMsg);
                getActivity().finish();
            }
        });
        AdapterClient.getInstance().chatManager().markAllMessagesAsRead(chatUserId);
        // syncTime is the seconds since login, capped by versionData's limit. Logged in 3600 s ago
        // with a limit of 600 gives 600; without versionData it stays 3600.
        long time = (System.currentTimeMillis() - MyApplication.getInstance().getLoginTime()) / 1000;
        VersionData versionData = MyApplication.getInstance().getVersionData();
        long syncTime = versionData == null ? time : Math.min(time, versionData.getSyncRemoteMessageMaxSeconds());
        //从消息表中加载更多消息
        AdapterClient.getInstance().chatManager().loadMoreOldMsgFromDB(chatUserId, oldestMessage, pageSize,syncTime, new AdapterValueCallback<List<AdapterMessage>>() {
            @Override
            public void onSuccess(final List<AdapterMessage> loadeds) {
                if (getActivity() == null) {
                    return;
                }
                // 历史消息更新
                getActivity().runOnUiThread(new Runnable() {
                    // setMsgList gets the same messages list each time, so later changes only need
                    // refreshAdapter or notifyNewMessage. The first page is prepended like later
                    // ones, and only a full page of pageSize keeps hasMoreHistory true.
                    public void run() {
                        //刷新消息
                        messageList.setMsgList(messages);
                        if (loadeds != null && loadeds.size() > 0) {
                            oldestMessage = loadeds.get(0);//获取信息中最旧的消息，以便稍后加载更多
                            messages.addAll(0, loadeds);
                            //刷新列表
                            messageList.refreshAdapter();
                            messageList.scrollToPosition(loadeds.size());
                            if (loadeds.size() < pageSize) {
                                hasMoreHistory = false;
                            } else {
                                hasMoreHistory = true;
                            }
                        } else {
                            hasMoreHistory = false;
                        }
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (getActivity() == null) {
                    return;
                }
                showToast(errorMsg);
                getActivity().finish();
            }
        });
    }

    /**
     * 设置消息列表
     */
    protected void setupMessageList() {
        // The list is initialised with the chat id before the click listener is set. The touch
        // listener returns false, so scrolling still works while the keyboard and menus collapse.
        messageList.init(chatUserId,null,null);
        setupItemClickListener();

        // 点击聊天区域时收起键盘和扩展菜单
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                inputMenu.collapseMenus();
                return false;
            }
        });

        listReady = true;
    }

    /**
     * 隐藏软件键盘
     */
    protected void hideSoftInput() {
        // Nothing happens when the window's soft input mode is already hidden or no view has
        // focus, because the focused view supplies the window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // EventBus is registered here and unregistered in onDestroy. The id is normalised before
        // super is called: "123" becomes "co.user.123", while "co.user.123" is kept as is.
        EventBus.getDefault().register(this);

        arguments = getArguments();
        chatUserId = arguments.getString("userId");
        if (!chatUserId.contains("co.user.")) {
            chatUserId = "co.user." + chatUserId;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pub_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Binds the annotated views; onDestroy releases the Unbinder.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshAdapter is guarded because messageList is not initialised until setupMessageList
        // runs.
        if (listReady) {
            // getting new messages when fragment gets focus,
            // only do this when listview is ready
            messageList.refreshAdapter();
        }

        // Balance and profile are reloaded on each resume. The profile result reaches
        // onPubUserInfoLoaded, which loads the conversation and sets up the list again.
        mPresenter.loadDiamondBalance();

        mPresenter.loadPubUserInfo(chatUserId.replace("co.user.", ""), chatOrderId);

        ChatManager.getInstance().onActivityResumed(getActivity());

        if (mPresenter == null) {
            mActivity.finish();
        }
    }

    @Override
    public void onMessageReceived(final List<AdapterMessage> messagess) {
        // Incoming messages are ignored until loadConversation has delivered the conversation.
        if(conversation == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                for (AdapterMessage message : messagess) {
                    // Live-group messages are skipped, and system_cmd messages are never shown.
                    // Their JSON content names the pub user in from_pub_user_id, or else
                    // pub_user_id. Only when that id matches this chat is the action mapped to a
                    // handler code: quit 8, record removed 2, invite 9, reject 10, accept 11.
                    // Unparseable JSON is ignored.
                    if (message.getIntAttribute("in_live_group",0) == 1) { //在直播群
                        continue;
                    }
                    if (message.getFrom().equals("system_cmd")) {
                        String content = message.getStringAttribute("message_content", "");
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String pubUserId = JsonUtils.getString(jsonObject,"from_pub_user_id","");
                            if (StringUtils.isEmptyOrNull(pubUserId)) {
                                pubUserId = JsonUtils.getString(jsonObject,"pub_user_id","");
                            }
                            if (chatUserId.replace("co.user.", "").equals(pubUserId)) {
                                String action = message.getStringAttribute("action", "");
                                if ("quit_pub".equals(action)) { //离开小酒馆
                                    messageHandler.sendEmptyMessage(8);
                                } else if ("remove_pm_record".equals(action)) { //对方删除聊天记录
                                    messageHandler.sendEmptyMessage(2);
                                } else if ("pub_open_invite".equals(action)) {
                                    messageHandler.sendEmptyMessage(9);
                                } else if ("pub_open_reject".equals(action)) {
                                    messageHandler.sendEmptyMessage(10);
                                } else if ("pub_open_accept".equals(action)) {
                                    messageHandler.sendEmptyMessage(11);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        continue;
                    }
                    // 如果消息是当前会话的，更新用户界面
                    if (message.getTo().equals(chatUserId) || message.getFrom().equals(chatUserId)) {
                        // Only messages to or from this chat are shown, and cmd or call_invite
                        // types are dropped. Each shown message is appended and the chat marked
                        // read.
                        String type = message.getStringAttribute("message_type","text");
                        if ("cmd".equals(type) || "call_invite".equals(type)){
                            continue;
                        }
                        messages.add(message);
                        messageList.notifyNewMessage();
                        AdapterClient.getInstance().chatManager().markAllMessagesAsRead(chatUserId);
                        // A text message makes a sex-2 user reload their balance, except in chats
                        // with system accounts.
                        if (message.getType() == AdapterMessage.Type.TXT) {
                            UserData userData = MyApplication.getInstance().getUserData();
                            if (!AppUtils.isSystemAccount(chatUserId.replace("co.user.", ""))
                                    && userData.getUserInfo().getSex() == 2) {
                                PubChatFragment.this.mPresenter.loadDiamondBalance();
                            }
                        } else if (message.getType() == AdapterMessage.Type.VOICE) { //语音消息
                            // A voice message replaces the local diamond balance with
                            // AppUtils.subtract(balance, "1") and saves the user data, but only
                            // once the profile has loaded.
                            UserData userData = MyApplication.getInstance().getUserData();
                            if (pubUserInfo != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String diamond = AppUtils.subtract(userData.getUserInfo().getAssetDiamond(), "1");
                                        userData.getUserInfo().setAssetDiamond(diamond);
                                        MyApplication.getInstance().setUserData(userData);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMessageSend(final AdapterMessage message) {
        // Sends belonging to this chat are appended on the UI thread, the same way received
        // messages are.
        if (message.getFrom().equals(chatUserId) || message.getTo().equals(chatUserId)) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    messages.add(message);
                    messageList.notifyNewMessage();
                }
            });
        }
    }

    @Override
    public void onMessageDelete(final List<AdapterMessage> messages) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // 如果消息是当前会话的，更新用户界面
                boolean delete = false;
                // The parameter shadows the field, so the field is reached through
                // PubChatFragment.this. For each deleted id only the first matching entry is
                // removed, and the adapter refreshes only if something was removed.
                for (AdapterMessage message :messages) {
                    Iterator<AdapterMessage> iterator = PubChatFragment.this.messages.iterator();
                    while (iterator.hasNext()) {
                        AdapterMessage ease = iterator.next();
                        if (ease.getMsgId().equals(message.getMsgId())) {
                            iterator.remove();
                            delete = true;
                            break;
                        }
                    }
                }
                if (delete) {
                    messageList.refreshAdapter();
                }
            }
        });
    }

    @Override
    public void onMessageChange(final AdapterMessage message) {
        if (StringUtils.isEmptyOrNull(chatUserId)) {
            return;
        }
        // 如果消息是当前会话的，更新用户界面
        if (chatUserId.equals(message.getFrom()) || chatUserId.equals(message.getTo())) {
            // Every entry with the changed id is replaced by the new object, and the adapter is
            // refreshed after each replacement.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    for (int i=0;i< messages.size();i++) {
                        if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                            messages.set(i,message);
                            messageList.refreshAdapter();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatManager.getInstance().onActivityPaused(getActivity());
        // Removing all uiHandler callbacks cancels a pending delayed history load.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Each step is guarded because initView may have finished the activity early, leaving the
        // handler or list unset. The IM listener is removed in every case.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (messageList != null ) {
            messageList.release();
        }
        AdapterClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * 按回复结果更新邀请消息
     */
    @Override
    public void onInviteReplied(int i) {
        // MemberCache gives the id of the stored invite message for the target, and that message
        // is fetched. MessageInviteCallback receives the result together with the reply code.
        String channel = MemberCache.getInstance().getInviteMessageId(String.valueOf(pubUserInfo.getTargetUserId()));
        AdapterClient.getInstance().chatManager().getMessage(channel, new MessageInviteCallback(this ,i));
    }

    @Override
    public void onEditRemark() {
        // The editor starts from the current remark and limits input to 8 characters.
        showRemarkEditor(pubUserInfo.getTargetUserRemark(), "备注名",8, "请输入");
    }

    @Override
    public void onRemarkUpdateFailed(String alias) {
    }

    @Override
    public void onOpenSettings() {
        if (pubUserInfo != null) {
            // Opens the report screen with the target's id, sex, avatar and nickname. Nothing
            // happens before the profile loads.
            ReportActivity.launchWithContext(mActivity,String.valueOf(pubUserInfo.getTargetUserId()), pubUserInfo.getTargetSex(),pubUserInfo.getTargetUserAvatar(),pubUserInfo.getTargetUserNickname(), String.valueOf(pubUserInfo.getTargetUserId()),2);
        }
    }

    @Override
    public void onClearHistory() {
        if (  pubUserInfo == null) {
            return;
        }
        mPresenter.clearChatRecord(pubUserInfo.getTargetUserId());
    }

    public void onDeleteChatClicked() {
        // Success and failure both clear the member, conversation and invite-id caches and close
        // the screen. The success path runs on the UI thread; the error path runs on whatever
        // thread delivers the callback.
        AdapterClient.getInstance().chatManager().deleteConversation(chatUserId, true, new AdapterCallBack() {
            @Override
            public void onSuccess() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MemberCache.getInstance().removeMember(chatUserId.replace("co.user.",""));
                        MemberCache.getInstance().removeConversationCache(chatUserId);
                        MemberCache.getInstance().removeInviteMessageId(chatUserId.replace("co.user.",""));
                        PubChatFragment.this.mActivity.finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                MemberCache.getInstance().removeMember(chatUserId.replace("co.user.",""));
                MemberCache.getInstance().removeConversationCache(chatUserId);
                MemberCache.getInstance().removeInviteMessageId(chatUserId.replace("co.user.",""));
                PubChatFragment.this.mActivity.finish();
            }
        });
    }

    @Override
    public void onDiamondUpdated(String diamond) {
        // Stores the presenter's balance in the app-wide user data.
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setAssetDiamond(diamond);
        MyApplication.getInstance().setUserData(userData);
    }

    @Override
    public void onRemarkUpdated(String remark) {
        // The remark is cached under the target id. An empty remark falls back to the nickname in
        // the header.
        MemberCache.getInstance().updateRemark(String.valueOf(pubUserInfo.getTargetUserId()),remark);
        pubUserInfo.setTargetUserRemark(remark);
        if (StringUtils.isEmptyOrNull(remark)) {
            nicknameView.setText(pubUserInfo.getTargetUserNickname());
        } else {
            nicknameView.setText(remark);
        }
    }

    @Override
    public void onActionFailed(String desc) {
        showToast(desc);
    }

    @Override
    public void onLoadFailed(String desc) {
        showToast(desc);
    }

    @Override
    public void onPubUserInfoLoaded(PubUserInfoBean temp) {
        // Assigned before the null check, so a null result also clears the previous profile.
        pubUserInfo = temp;
        if (temp == null) {
            return;
        }
        MemberData memberData = new MemberData(String.valueOf(temp.getTargetUserId()),temp.getTargetUserNickname(),temp.getTargetUserAvatar(),temp.getTargetSex(),0,0);
        MemberCache.getInstance().saveMember(memberData);
        nicknameView.setText(temp.getTargetUserNickname());
        nicknameView.setVisibility(View.VISIBLE);
        settingsLayout.setVisibility(View.VISIBLE);

        //更新+号声音电话图标
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && temp.getTargetSex() == 2) {
            // A sex-1 viewer with a sex-2 target sees a pink call icon when the target has voice
            // open, and a grey one otherwise. Every other pairing sees the default icon.
            updateMoreMenuIcon(ITEM_VOICE_CALL, temp.getTargetVoiceOpen() == 1 ? R.drawable.ease_light_dialog_chat_call_pink : R.drawable.ease_light_dialog_chat_call_grey);
        } else {
            updateMoreMenuIcon(ITEM_VOICE_CALL, R.drawable.ease_light_dialog_chat_call);
        }

        // A deleted flag of 1 ends the chat here, but a chatOrderId on the last message clears
        // chatEnded again in loadConversation.
        if (temp.getDeleted() == 1) {
            chatEnded = true;
        }
        // Both run on every profile load, which means on every resume.
        loadConversation();
        setupMessageList();

        // Same label formatting as handler code 5. A count of 0 leaves the label as it was.
        if (temp.getTalkCount() != 0) {
            tvChatCount.setVisibility(View.VISIBLE);
            String text = "消息数" + temp.getTalkCount() + "条";
            SpannableString spannableString = new SpannableString(text);
            int index = text.indexOf(String.valueOf(temp.getTalkCount()));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF335A")), index, index + String.valueOf(temp.getTalkCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvChatCount.setText(spannableString);
        }

        updateOpenInviteStatus();

        // A sex-2 viewer with a pending invite (status 1) gets the countdown, using the seconds
        // left from the profile.
        if (temp.getOpenInviteStatus() == 1 && MyApplication.getInstance().getUserInfo().getSex() == 2) {
            GiftCountdownDialog giftCountdownDialog = new GiftCountdownDialog(mActivity,false,temp.getOpenInviteGiftName(),temp.getOpenInviteGiftPrice(),temp.getOpenInviteAcceptLeftSeconds());
            giftCountdownDialog.setListener(new GiftCountdownDialog.GiftDialogListener() {
                @Override
                public void onTimeout() {
                    onInviteReplied(2);
                }
                @Override
                public void onConfirm() {
                    mPresenter.replyOpenInvite(temp.getTargetUserId(),1);
                }
                @Override
                public void onCancel() {
                    mPresenter.replyOpenInvite(temp.getTargetUserId(),2);
                }
            });
            giftCountdownDialog.show();
        }

        if (messageList != null) {
            messageList.setChatBubbleBackground(temp.getTargetMessageDecoration());
        }

        // For status 2, a sex-2 viewer's stored invite message is marked 3 locally, and the list
        // redraws that row.
        if (temp.getOpenInviteStatus() == 2 && MyApplication.getInstance().getUserInfo().getSex() == 2) {
            String channel = MemberCache.getInstance().getInviteMessageId(String.valueOf(temp.getTargetUserId()));
            AdapterClient.getInstance().chatManager().getMessage(channel, new AdapterValueCallback<AdapterMessage>() {
                @Override
                public void onSuccess(AdapterMessage message) {
                    if (message != null) {
                        message.setLocalAttribute("message_invite_status",3);
                        if (messageList != null) {
                            messageList.refreshAdapter();
                        }
                    }
                }
                @Override
                public void onError(int i, String s) {
                }
            });

        }
    }

    @Override
    protected void initListener() {
        if (StringUtils.isEmptyOrNull(chatUserId)) {
            mActivity.finish();
            return;
        }
        // setupMoreMenu fills the menu before hideMoreMenu runs. The header buttons are wired only
        // after initView has found them.
        inputMenu.configure(false,true,false);
        setupMoreMenu();
        inputMenu.hideMoreMenu();
        closeLayout.setOnClickListener((v) -> onCloseClick(v));
        settingsLayout.setOnClickListener((v) -> openSettingsMenu(v));
        setupRefresh();
        imgOpenStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invite can be sent from the status icon only while the status is 0 or 2 and
                // the talk count has reached the required count; 10 of 10 qualifies. Confirming
                // asks the presenter to send it.
                if ((pubUserInfo.getOpenInviteStatus() == 0 || pubUserInfo.getOpenInviteStatus() == 2)
                        && pubUserInfo.getTalkCount() >= pubUserInfo.getOpenInviteTalkCount()) {
                    GiftCountdownDialog giftCountdownDialog = new GiftCountdownDialog(mActivity,true,pubUserInfo.getOpenInviteGiftName(), pubUserInfo.getOpenInviteGiftPrice(),0);
                    giftCountdownDialog.setListener(new GiftCountdownDialog.GiftDialogListener() {
                        @Override
                        public void onTimeout() {
                        }
                        @Override
                        public void onConfirm() {
                            mPresenter.sendOpenInvite(pubUserInfo.getTargetUserId());
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    giftCountdownDialog.show();
                }
            }
        });
    }

    /**
     * 设置更多菜单
     */
    private void setupMoreMenu() {
        if (inputMenu != null) {
            // The list is cleared first so that repeated calls do not duplicate items. The type
            // codes are the ITEM_ constants matched in onMoreMenuClicked.
            moreMenuItems.clear();
            moreMenuItems.add(new MoreMenuBean("照片/视频", R.drawable.ease_light_dialog_chat_photo_grey, ITEM_TAKE_PICTURE));
            moreMenuItems.add(new MoreMenuBean("连麦", R.drawable.ease_light_dialog_chat_call, ITEM_VOICE_CALL));
            moreMenuItems.add(new MoreMenuBean("礼物", R.drawable.ease_light_dialog_chat_gift_grey, ITEM_GIFT));
            inputMenu.setMoreMenuData(moreMenuItems);
        }
    }

    @Override
    public void onUploadSuccess(final String url, int type, int width, int height, int duration) {
        // The UI work and the send run on the UI thread and are skipped after cancellation.
        // Temp-file deletion for direct captures runs on the callback's thread, cancelled or not.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadCancelled) {
                    return;
                }
                dismissUploadProgress();
                sendUploadedMedia(url, width, height, duration, type);
            }
        });

        if ("1".equals(onlineFlag)) {
            deleteTempFile();
        }
    }

    @Override
    public void onUploadFailed(int type, final String toast, final boolean success, int fileSize, final String fileUrl) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadCancelled) {
                    return;
                }
                // When success is true, a local media message is saved with fileUrl; type 2 passes
                // true, the same image flag sendUploadedMedia uses. The progress dialog closes and
                // the toast shows in either case.
                if (success) {
                    if(type == 2) {
                        ChatMessageFactory.saveLocalMediaMessage(true, chatUserId, fileUrl, "0", 2, null, null);
                    } else {
                        ChatMessageFactory.saveLocalMediaMessage(false, chatUserId, fileUrl, "0", 2,null,null);
                    }
                }
                dismissUploadProgress();
                showToast(toast);
            }
        });

        if ("1".equals(onlineFlag)) {
            deleteTempFile();
        }
    }

    @Override
    public void onProgress(int type, final long current, final long total) {
        // Updates with a total of 0, or with current above total, are ignored, as are those within
        // 200 ms of the last one shown. The percentage is computed in long before the cast: 512 of
        // 2048 gives 25.
        if (current <= total && total != 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastProgressTime < 200) {
                return;
            }
            lastProgressTime = currentTime;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (uploadCancelled) {
                        return;
                    }
                    int percentage = (int) (current * 100 / total);
                    showUploadProgress(type, "上传中" + percentage + "%");
                }
            });
        }
    }

    @Override
    public boolean isCancelled() {
        return uploadCancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        uploadCancelled = cancelled;
    }

    @Override
    public void onSkillSent(int type, int number) {
        // Rebuilds the skill content from the confirmed number. Type 5 gives dice content with
        // female_number "1"; any other type gives finger-guess content.
        if (type == 5) {
            JSONObject content = new JSONObject();
            try {
                content.put("skill_type","interaction_dice");
                content.put("male_number",String.valueOf(number));
                content.put("female_number",String.valueOf(1));
            } catch (JSONException e) {
            }
            sendSkillMessage(content);
        } else {
            JSONObject content = new JSONObject();
            try {
                content.put("skill_type","finger_guess");
                content.put("finger_number",String.valueOf(number));
            } catch (JSONException e) {
            }
            sendSkillMessage(content);
        }
    }

    private void sendSkillMessage(JSONObject content) {
        // Sends to the bare target user id rather than the co.user. form, so pubUserInfo must be
        // loaded. Results are ignored.
        ChatMessageFactory.sendCustomMessage(ChatMessageFactory.createCustomMessage(String.valueOf(pubUserInfo.getTargetUserId()), content, buildEaseUser()),
                String.valueOf(pubUserInfo.getTargetUserId()), MyApplication.getInstance().getUserInfo().getUserId(),
                new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage message) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * 上传完成后发送图片、视频或语音消息
     */
    private void sendUploadedMedia(String url, int width, int height, int duration, int type) {
        // With uploadType 0, type 3 sends a video and any other type an image. uploadType 3 sends
        // voice, and any other value sends nothing.
        if (uploadType == 0) {
            if (type == 3) {
                // Size and length go into the URL query, with duration turned from milliseconds
                // into whole seconds. For example, 1280 by 720 with 15500 ms gives
                // ?width=1280&height=720&duration=15.
                String videoUrl = url + "?width=" + width + "&height=" + height + "&duration=" + duration / 1000;
                ChatMessageFactory.sendMediaMessage(false, chatUserId, videoUrl, onlineFlag, new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage message) {
                        // Code 3 makes messageHandler dismiss the progress dialog on the thread
                        // that created the handler in initView.
                        messageHandler.sendEmptyMessage(3);
                        String str = null;
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("im_type","tim");
                            obj.put("message_id",message.getMsgId());
                            obj.put("message_type","video");
                            JSONObject content = new JSONObject();
                            content.put("url",videoUrl);
                            content.put("online",onlineFlag);
                            obj.put("message_content",content);
                            str = obj.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cacheSentMessage(videoUrl,message,str);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                }, buildEaseUser());
            } else {
                // Images carry only width and height in the query, for example
                // ?width=1080&height=1920.
                String imageUrl = url + "?width=" + width + "&height=" + height;
                ChatMessageFactory.sendMediaMessage(true, chatUserId, imageUrl, onlineFlag, new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage message) {
                        messageHandler.sendEmptyMessage(3);
                        String str = null;
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("im_type","tim");
                            obj.put("message_id",message.getMsgId());
                            obj.put("message_type","image");
                            JSONObject content = new JSONObject();
                            content.put("url",imageUrl);
                            content.put("online",onlineFlag);
                            obj.put("message_content",content);
                            str = obj.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cacheSentMessage(imageUrl,message,str);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                }, buildEaseUser());
            }
        } else if (uploadType == 3) {
            // voiceDuration is the recorder's length, appended unchanged. Sending is skipped until
            // the profile has loaded.
            String voiceUrl = url + "?duration=" + voiceDuration;
            if (pubUserInfo == null) {
                return;
            }
            ChatMessageFactory.sendVoiceMessage(voiceUrl, voicePath, chatUserId, new AdapterValueCallback<AdapterMessage>() {
                @Override
                public void onSuccess(AdapterMessage message) {
                    String str = null;
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("im_type","tim");
                        obj.put("message_id",message.getMsgId());
                        obj.put("message_type","voice");
                        JSONObject content = new JSONObject();
                        content.put("url",voiceUrl);
                        obj.put("message_content",content);
                        str = obj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Voice messages are cached with the fixed preview text 语音 instead of their
                    // URL.
                    cacheSentMessage("语音",message,str);
                }

                @Override
                public void onError(int code, String desc) {
                }
            }, buildEaseUser());
        }
    }

    /**
     * 显示上传进度
     */
    private void showUploadProgress(int type, String text) {
        // A finishing activity gets no dialog. The dialog is created once and later calls only
        // change its text, so the cancel rule keeps the type of the upload that created it.
        if (mActivity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(text);
                progressDialog.show();
            } else {
                progressDialog.setMessage(text);
            }
        } else {
            progressDialog = ProgressDialog.create(mActivity, text, false, new ProgressDialog.ProgressDialogCallback() {
                @Override
                public boolean onCancelRequested() {
                    // 视频上传中返回时需确认是否退出
                    if (type != 2 && type != 1) {
                        // For types other than 1 and 2 (the video type 3 used here), a cancel
                        // request asks for confirmation and returns true to consume the request.
                        // Confirming marks the upload cancelled and closes the screen. Images and
                        // voice return false.
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                progressDialog.dismiss();
                                uploadCancelled = true;
                                getActivity().finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        }, "视频发送中，退出会导致视频发送失败");
                        confirmDialog.setConfirmText("退出");
                        confirmDialog.show();
                        return true;
                    }
                    return false;
                }
            });
            progressDialog.show();
        }
    }

    private void dismissUploadProgress() {
        // Skipped while the activity is finishing; only a dialog that is showing is dismissed.
        if (!mActivity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 删除拍摄产生的临时文件
     */
    private void deleteTempFile() {
        // Only a regular file is deleted. The path is then cleared, so a second call does nothing.
        if (tempFilePath != null) {
            File file = new File(tempFilePath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            tempFilePath = null;
        }
    }

    /**
     * 备注编辑弹窗
     */
    private void showRemarkEditor(String content,String title,int length,String hint) {
        // Content containing "null" starts out empty. This pairs with saveRemark, which sends the
        // text "null" for an empty remark.
        EditTextInfoDialogFragment alertDialog = new EditTextInfoDialogFragment(content.contains("null") ? "" : content,title);
        alertDialog.setMaxLength(length);
        alertDialog.setHint(hint);
        alertDialog.showDialog(getChildFragmentManager());
        alertDialog.setListener((text) -> {
            saveRemark(text);
        });
    }

    private void saveRemark(String text) {
        // An empty remark is sent to the presenter as the literal text "null".
        String remark = TextUtils.isEmpty(text) ? "null" : text;
        mPresenter.updateRemark(pubUserInfo.getTargetUserId(),remark);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkCountEvent event) {
        if (pubUserInfo == null) {
            return;
        }
        // Only events for this target count. The count rises by one, and code 5 redraws the label
        // and invite icon, which shows the invite icon once the count reaches the threshold.
        if (pubUserInfo.getTargetUserId() == event.getUserId()) {
            int count = pubUserInfo.getTalkCount() + 1;
            pubUserInfo.setTalkCount(count);
            messageHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onBalanceNotEnough() {
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * 打开媒体选择器
     * @param taked
     */
    public void openMediaPicker(boolean taked) {
        // After storage permission is granted, the picker is set for one item and its result
        // returns to onActivityResult with REQUEST_PICK_MEDIA. Video limits are 10 to 60 s when
        // uploadType is 1, otherwise up to 5 minutes. Denial does nothing.
        PermissionRequester.requestInFragment(this ,"获取手机图片和视频，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaPickerBuilder.getInstance()
                        .setTitle("返回")
                        .showCamera(false)
                        .showImage(uploadType == 0)
                        .filterGif(true)
                        .showImage(taked)
                        .showVideo(!taked)
                        .setMinDuration(uploadType == 1 ? 10 * 1000 : 0)
                        .setMaxDuration(uploadType == 1 ? 60 * 1000 : 5 * 60 * 1000)
                        .setMaxCount(1)
                        .setSingleType(true)
                        .setImageLoader(new MediaPickerCallback());
                Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                startActivityForResult(intent,REQUEST_PICK_MEDIA);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 语音连麦弹窗
     */
    private void startVoiceCall() {
        if (getActivity() == null) {
            return;
        }
        // Sex-1 users see the target's voice price; others see the fixed value 24.
        CallConfirmDialog dialog = CallConfirmDialog.newInstance(MyApplication.getInstance().getUserInfo().getSex() == 1 ? pubUserInfo.getTargetVoicePrice() : "24");
        dialog.setConfirmListener(new CallConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // On confirm, the checks run in order: the server connection, the VIP gate for
                // sex-1 users, and for them the balance against the target's price. The call
                // starts only if all pass.
                if (!AdapterClient.getInstance().isConnected()) {
                    Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                } else {
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                        TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), () -> showRecharge());
                        dialog.show();
                        return;
                    }
                    AdapterLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
                    //检查余额
                    if (userInfo.getSex() == 1 ) {
                        // Both values are parsed as doubles: a balance of "30" against a price of
                        // "50" shows the top-up dialog and stops.
                        double balance = Double.parseDouble(userInfo.getAssetDiamond());
                        String needDiamondStr = pubUserInfo.getTargetVoicePrice();
                        double needDiamond = Double.parseDouble(needDiamondStr);
                        if (balance < needDiamond) {
                            HoldPartyBalanceNotEnoughDialogFragment fragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(needDiamondStr, "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatNumber(needDiamondStr) + "钻后发连麦");
                            fragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                            fragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                                    rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                                }
                            });
                            return;
                        }
                    }
                    // The callee is the real user id and the channel is the target user id, both
                    // in co.user. form, and the call carries chatOrderId.
                    String userId = "co.user." + pubUserInfo.getTargetUserRealId();
                    String channelId = "co.user." + pubUserInfo.getTargetUserId();
                    EaseCallKit.getInstance()
                            .startPubSingleCall(userId, channelId, VoiceCallActivity.class, chatOrderId);
                }
            }

            //充值
            private void showRecharge() {
                RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
            }
        });
        dialog.show(getChildFragmentManager(),"VoiceCallConfirmDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the first picked file is uploaded, with onlineFlag "0": videos to pm/video as type
        // 3, images to pm/images as type 2. These are the type codes the upload callbacks check.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_MEDIA) {
            ArrayList<MediaFile> mediaFileList = intent.getParcelableArrayListExtra("selectMedias");
            if (mediaFileList != null && mediaFileList.size() > 0) {
                MediaFile mediaFile = mediaFileList.get(0);
                if (mediaFile.s()) { //视频
                    showUploadProgress(3,"处理中");
                    onlineFlag = "0";
                    MediaUploader.getInstance().uploadFile("pm/video", mediaFile.r(), 3, true, -1, 3 * 60 * 1000, this);
                } else { //照片
                    showUploadProgress(2,"处理中");
                    onlineFlag = "0";
                    MediaUploader.getInstance().uploadImage("pm/images", mediaFile.r(), 2,true, this);
                }
            }
        } else if (requestCode == REQUEST_IMAGE_DIRECT_CAPTURE && resultCode == Activity.RESULT_OK) { //照片
            // Direct captures read their file path from intent_path and set onlineFlag "1", so the
            // temp file is deleted when the upload finishes or fails.
            tempFilePath = intent.getStringExtra("intent_path");
            onlineFlag = "1";
            MediaUploader.getInstance().uploadFile("pm/images",tempFilePath,2,true,1600,3 * 60 * 1000,this);
        } else if (requestCode == REQUEST_VIDEO_DIRECT_CAPTURE && resultCode == Activity.RESULT_OK) { //视频
            tempFilePath = intent.getStringExtra("intent_path");
            onlineFlag = "1";
            MediaUploader.getInstance().uploadFile("pm/video",tempFilePath,3,true,1600,3 * 60 * 1000,this);
        }
    }

    protected void sendVoiceMessage(String filePath, int length) {
        // The path and length are kept for sendUploadedMedia, and uploadType 3 makes it send voice
        // once the upload succeeds.
        if (mPresenter == null) {
            mActivity.finish();
            return;
        }
        voicePath = filePath;
        voiceDuration = length;
        uploadType = 3;
        onlineFlag = "0";
        MediaUploader.getInstance().uploadVoice("pm/voice",filePath,1,this);
    }

    private boolean checkCanSend() {
        // Checks run in this order: system accounts always pass; a missing profile is requested
        // again and this attempt refused; an accepted invite (status 3) and then chatEnded each
        // refuse with a toast.
        if (AppUtils.isSystemAccount(chatUserId.replace("co.user.", ""))) {
            return true;
        }
        if (pubUserInfo == null) {
            mPresenter.loadPubUserInfo(chatUserId.replace("co.user.",""),chatOrderId);
            return false;
        }
        if (pubUserInfo.getOpenInviteStatus() == 3) {
            showToast("请通过个人主页与对方联系吧，小酒馆消息记录将于72小时后清空");
            return false;
        }
        if (chatEnded) {
            showToast("对方已退出小酒馆，无法发起互动");
            return false;
        }
        return true;
    }

    private void onVoiceCallClicked() {
        // After checkCanSend, a sex-2 user needs voice verification, both app-level busy flags
        // must be clear, and talkCount must be above 0 before the microphone is checked.
        if (pubUserInfo == null) {
            return;
        }
        if (!checkCanSend()) {
            return;
        }
        if (MyApplication.getInstance().getUserInfo().getSex() == 2
                && MyApplication.getInstance().getUserInfo().getIsVoiceOpen() == 0) {
            showToast("请在【我的】页面完成\"声音认证\"");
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
        if (pubUserInfo.getTalkCount() <= 0) { //不可发起
            showToast("先打个招呼再连麦吧");
            return;
        }
        //申请连麦权限
        requestRecordPermission();
    }

    private void updateMoreMenuIcon(int itemType, int newIconResId) {
        // Only the first item with the type gets the new icon, and the whole list is then pushed
        // to the menu again.
        for (MoreMenuBean item : moreMenuItems) {
            if (item.getType() == itemType) {
                item.setIcon(newIconResId);
                break;
            }
        }
        inputMenu.setMoreMenuData(moreMenuItems);
    }

    private void requestRecordPermission() {
        // If the microphone is already available, the price confirmation opens at once; otherwise
        // permission is requested first, and denial offers the settings page.
        if (MicrophoneChecker.isMicrophoneAvailable(mActivity)) {
            startVoiceCall();
        } else {
            PermissionRequester.request((FragmentActivity) mActivity, "连麦功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    startVoiceCall();
                }

                @Override
                public void onDenied() {
                    DialogHelper.createAlertDialog(mActivity, "去申请录音权限", "录音权限被你禁止了，无法连麦，是否要去重新设置？", (dialogInterface, i) -> {
                        AppUtils.openAppSettings(mActivity);
                        dialogInterface.dismiss();
                    }).show();
                }
            });
        }
    }

    private void cacheSentMessage(String previewText, AdapterMessage msg, String msgContent) {
        // Nothing is cached without a cache manager or a profile, since the entry is keyed by the
        // target user id and carries chatOrderId.
        if (MyApplication.getInstance().getCacheManager() != null) {
            if (pubUserInfo != null) {
                MyApplication.getInstance().getCacheManager().cacheMessage(pubUserInfo.getTargetUserId(), previewText,msg,msgContent,chatOrderId);
            }
        }
    }

    /**
     * 关闭
     */
    public void closeChat() {
        // The screen closes only when the input box is empty; otherwise the tap does nothing.
        if (inputMenu.isEmpty()) {
            getActivity().finish();
        }
    }

    private void onCloseClick(View v) {
        closeChat();
    }

    private void openSettingsMenu(View v) {
        if (pubUserInfo == null) {
            return;
        }
        if ( getActivity() == null) {
            return;
        }
        // The dialog's flag is true whenever talkCount is nonzero.
        PubChatDialogFragment dialog = PubChatDialogFragment.newInstance(pubUserInfo.getTalkCount() == 0 ? false:true);
        dialog.setListener(this);
        dialog.showDialog(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatActionEvent event) {
        // Events naming another user are ignored. Events without a user id, or arriving before the
        // profile loads, are handled.
        if (pubUserInfo != null && !AppUtils.isEmptyValue(event.getUserId()) && !event.getUserId().equals(String.valueOf(pubUserInfo.getTargetUserId()))) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Action 1 shows the settings button, 2 closes the screen and 3 handles low
                // balance. 4 forwards the chat count to messageHandler as what 1, 5 and 6 show
                // failure toasts and refresh, and 8 shows the event's text. 9 and 12 hide the more
                // menu, 10 restores the input and 14 adds a new message to the list.
                if (event.getAction() == 1) { //小酒馆设置菜单出现
                    if (pubUserInfo == null) {
                        return;
                    }
                    settingsLayout.setVisibility(View.VISIBLE);
                } else if (event.getAction() == 2) { //关闭当前页
                    mActivity.finish();
                } else if (event.getAction() == 3) { //余额不足
                    if (pubUserInfo == null) {
                        return;
                    }
                    // VIP users get a tip message posted in the chat; other users get the
                    // no-diamond dialog.
                    if (MyApplication.getInstance().getUserInfo().getVip() > 0) {
                        ChatMessageFactory.sendTipMessage(chatUserId, "当前余额不足，请充值延续这段缘分", null, buildEaseUser());
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        showNoDiamondDialog(false);
                    }
                } else if (event.getAction() == 4) { //更新消息数
                    if (messageHandler != null) {
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatCount", event.getChatCount());
                        message.setData(bundle);
                        messageHandler.sendMessage(message);
                    }
                } else if (event.getAction() == 5) {
                    showToast("您的内容涉嫌违规，请重新编辑");
                    messageList.refreshAdapter();
                } else if (event.getAction() == 6) {
                    showToast("内容发送失败，请重新发送");
                    messageList.refreshAdapter();
                } else if (event.getAction() == 7) {
                    // 不处理
                } else if (event.getAction() == 8) {
                    showToast(event.getMessage());
                } else if (event.getAction() == 9) {
                    messageHandler.sendEmptyMessage(7);
                } else if (event.getAction() == 10) {
                    inputMenu.restoreInput();
                    messageList.refreshAdapter();
                } else if (event.getAction() == 12) {
                    messageList.refreshAdapter();
                    messageHandler.sendEmptyMessage(7);
                } else if (event.getAction() == 14) {
                    messageList.notifyNewMessage();
                }
            }
        });
    }

    /**
     * 钻石不足弹窗
     * @param showToast
     */
    private void showNoDiamondDialog(boolean showToast) {
        if (showToast) {
            showToast("钻石余额不足，请充值");
        }
        // Needs pubUserInfo for the avatar; the dialog's button opens the recharge dialog.
        ChatNoDiamondDialog dialog = ChatNoDiamondDialog.newInstance(pubUserInfo.getTargetUserAvatar());
        dialog.setListener(() -> {
            showRechargeDialog();
        });
        dialog.show(getChildFragmentManager(),"ChatNoDiamondDialog");
    }

    private void showRechargeDialog() {
        RechargeDialogFragment dialog = new RechargeDialogFragment();
        dialog.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    private void openLiveCamera(boolean isImage) {
        // isVideo is the inverse of isImage, and the request code tells onActivityResult whether
        // to upload the result as an image or a video.
        Intent intent = new Intent(getActivity(), ChatLiveCameraActivity.class);
        intent.putExtra("isVideo", !isImage);
        if (isImage) {
            startActivityForResult(intent, REQUEST_IMAGE_DIRECT_CAPTURE);
        } else {
            startActivityForResult(intent, REQUEST_VIDEO_DIRECT_CAPTURE);
        }
    }

    @Override
    public void onOpenInviteSent() {
        // The gift invite goes to the target in co.user. form. On success, the message id is
        // stored in MemberCache for later invite lookups, and the status becomes 1 so the chicken
        // icon shows.
        ChatMessageFactory.sendInviteGiftMessage(pubUserInfo.getOpenInviteGiftName(), pubUserInfo.getOpenInviteGiftImage(), pubUserInfo.getOpenInviteGiftPrice(), 1,
                "co.user." + pubUserInfo.getTargetUserId(), buildEaseUser(), new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage message) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MemberCache.getInstance().saveInviteMessageId(chatUserId.replace("co.user.",""),message.getMsgId());
                                messageList.notifyNewMessage();
                                pubUserInfo.setOpenInviteStatus(1);
                                updateOpenInviteStatus();
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
    }

    private EaseUser buildEaseUser() {
        // Returns null before the profile loads; callers pass that result straight to
        // ChatMessageFactory.
        if (pubUserInfo == null) {
            return null;
        }
        EaseUser easeUser = new EaseUser(String.valueOf(pubUserInfo.getTargetUserId()), pubUserInfo.getTargetUserNickname(),
                String.valueOf(pubUserInfo.getTargetSex()), pubUserInfo.getTargetUserAvatar(), String.valueOf(0), String.valueOf(0), "0");
        return easeUser;
    }

    private void updateOpenInviteStatus() {
        // Sex-2 viewers and a missing profile hide the icon. Status 0 shows the cook icon only
        // once talkCount reaches the required count, as with 5 of 5. Status 1 shows the chicken
        // icon, 2 the cook icon and 3 hides it; any other value leaves it unchanged.
        if (pubUserInfo == null || MyApplication.getInstance().getUserInfo().getSex() == 2) {
            imgOpenStatus.setVisibility(View.GONE);
        } else {
            if (pubUserInfo.getOpenInviteStatus() == 0) {
                if (pubUserInfo.getTalkCount() >= pubUserInfo.getOpenInviteTalkCount()) { //消息数已达到邀请要求
                    imgOpenStatus.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(imgOpenStatus, R.drawable.pm_img_cook);
                } else {
                    imgOpenStatus.setVisibility(View.GONE);
                }
            } else if (pubUserInfo.getOpenInviteStatus() == 1) {
                imgOpenStatus.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(imgOpenStatus, R.drawable.pm_img_chicken);
            } else if (pubUserInfo.getOpenInviteStatus() == 2) {
                imgOpenStatus.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(imgOpenStatus, R.drawable.pm_img_cook);
            } else if (pubUserInfo.getOpenInviteStatus() == 3) {
                imgOpenStatus.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRefreshEvent e) {
        // Uses the same user filter as the ChatActionEvent handler; a matching or unaddressed
        // event refreshes the list.
        if (pubUserInfo != null && !AppUtils.isEmptyValue(e.getUserId()) && !e.getUserId().equals(String.valueOf(pubUserInfo.getTargetUserId()))) {
            return;
        }
        messageList.notifyNewMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsufficientBalanceEvent event) {
        // Only events for this target whose message contains the low-balance text are handled,
        // with the same VIP split as action 3.
        if (pubUserInfo != null && String.valueOf(pubUserInfo.getTargetUserId()).equals(event.getUserId())
                && event.getMessage().contains("余额不足")) {
            if (MyApplication.getInstance().getUserInfo().getVip() > 0) {
                ChatMessageFactory.sendTipMessage(chatUserId, "当前余额不足，请充值延续这段缘分", null, buildEaseUser());
            } else {
                if (getActivity() == null) {
                    return;
                }
                showNoDiamondDialog(false);
            }
        }
    }

    @Subscribe
    public void onEvent(AnimationEvent event) {
        // Without a thread mode, EventBus calls this on the posting thread.
        event.getMessage().setLocalAttribute("hasAnimation", true);
    }

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        // Guarded so nothing is requested once the fragment has no activity or presenter.
        if (getActivity() != null && mPresenter != null) {
            mPresenter.loadDiamondBalance();
        }
    }

    @Subscribe
    public void onEvent(DiamondRewardEvent event) {
        if (getActivity() != null && mPresenter != null) {
            new DiamondRewardDialog(getActivity(), String.valueOf(event.getAmount())).show();
        }
    }
}
