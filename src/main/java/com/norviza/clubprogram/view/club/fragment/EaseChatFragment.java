/*
 * Runs a one-to-one chat screen against the chat adapter client. History is read page by page from
 * the adapter's local store into the shared `messages` list, which is handed to the message list
 * widget; live messages are appended from the adapter's listener callbacks. Text, media and voice
 * are first created as local messages through ChatMessageFactory, then sendMessageToServer
 * forwards each one with a JSON payload and a resolved fromType to the app's cache manager. Media
 * go through MediaUploader, whose callbacks read the uploadType, onlineFlag and tempFilePath set
 * just before each upload. The presenter's results fill userData and intimacy, which gate calls,
 * gifts and media, while event-bus handlers and messageHandler codes carry UI changes onto the
 * main thread. initData relies on views that initViews looks up, so initViews must run first.
 */
package com.norviza.clubprogram.view.club.fragment;

import picker.MediaPickerBuilder;
import app.util.AccountCheck;
import app.util.AppUtils;
import app.util.ConstantPrefs;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.MicrophoneChecker;
import app.util.PermissionGroups;
import app.util.StringUtils;
import app.dialog.ConfirmDialog;
import app.dialog.DiamondRewardDialog;
import app.dialog.IntimacyUnlockDialog;
import app.dialog.MessageDialog;
import app.dialog.TwoButtonDialog;
import app.chat.ChatManager;
import app.chat.MemberCache;
import im.ChatMessageFactory;
import event.ChatActionEvent;
import event.ChatRefreshEvent;
import event.AnimationEvent;
import event.ConversationRefreshEvent;
import event.DataChangeEvent;
import event.InsufficientBalanceEvent;
import event.RemarkVisibilityEvent;
import event.RelationBlockEvent;
import event.IntimacyChangeEvent;
import player.VideoPlayerBuilder;
import callback.VideoPlayerListener;
import beauty.AppGlobal;
import provider.MessageProvider;
import video.VideoPlayerCache;
import ui.ProgressDialog;
import presenter.SkillWishPresenter;
import presenter.SkillWishView;
import bus.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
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
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.google.gson.Gson;
import com.imadapter.AdapterCallBack;
import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallType;
import com.imadapter.easeui.domain.EaseEmojicon;
import com.imadapter.exceptions.AdapterException;
import com.imadapter.util.AdapterLog;
import com.imadapter.wrapper.AdapterValueCallback;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.opensource.svgaplayer.SVGAImageView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.EaseFragment;
import com.norviza.clubprogram.easemob.domain.EaseGift;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.easemob.widget.EaseChatInputMenu;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.easemob.widget.EaseVoiceRecorderView;
import com.norviza.clubprogram.entiy.MoreMenuBean;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.SystemBarData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.NewcomerData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.ForwardPlatformBean;
import com.norviza.clubprogram.view.club.activity.ChatLiveCameraActivity;
import com.norviza.clubprogram.view.club.activity.IntimacyValueActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.club.activity.VoiceCallActivity;
import com.norviza.clubprogram.view.club.dialog.CallConfirmDialog;
import com.norviza.clubprogram.view.club.dialog.CameraDialogFragment;
import com.norviza.clubprogram.view.club.dialog.ChatNoDiamondDialog;
import com.norviza.clubprogram.view.club.dialog.DialogPushVoiceCallFemaleDialogFragment;
import com.norviza.clubprogram.view.club.dialog.PrivateChatDialogFragment;
import com.norviza.clubprogram.view.community.activity.VideoShowActivity;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.GameListActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.HeartbeatChallengeFragment;
import com.norviza.clubprogram.view.microphone.SkillDialogFragment;
import com.norviza.clubprogram.view.microphone.WishListDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.widget.GradientTextView;
import com.norviza.clubprogram.widget.MultiSampleVideo;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.RemovableView;

import permission.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen fragment. It gets profile, skill, wish and balance results as a SkillWishView, live
 * message changes as an AdapterMessageListener, settings-menu actions as a PrivateChatListener,
 * and media upload progress and results as a MediaUploader.UploadCallback.
 */
public class EaseChatFragment extends EaseFragment<SkillWishPresenter> implements SkillWishView,
        AdapterMessageListener, PrivateChatDialogFragment.PrivateChatListener, MediaUploader.UploadCallback {

    @BindView(R.id.layout_chat_gift_animation)
    RelativeLayout layoutChatGiftAnimation;
    @BindView(R.id.iv_chat_gift)
    ImageView ivChatGift;
    @BindView(R.id.svga_image)
    SVGAImageView svgaImageView;
    @BindView(R.id.gift_num_animation)
    SVGAImageView giftNumAnimation;
    @BindView(R.id.close_window_img)
    ImageView closeWindowImg;
    /**
     * Floating video panel; onUserInfo shows it only when the peer has a video avatar, and its
     * close button hides it again.
     */
    @BindView(R.id.float_video_view)
    RemovableView floatVideoView;
    @BindView(R.id.video_player)
    MultiSampleVideo videoPlayer;

    /**
     * Profile of the chat peer as last returned by the presenter. It is null until onUserInfo
     * runs, so most actions either return early or, in checkCanSend, ask for a fresh load and
     * refuse the action.
     */
    protected UserData userData;
    private LinearLayout settingsLayout;
    private GradientTextView nicknameView;
    @BindView(R.id.user_charm_view)
    FrameLayout userCharmView;
    @BindView(R.id.user_vip_view)
    FrameLayout userVipView;
    @BindView(R.id.intimacy_level_img)
    ImageView intimacyLevelImg;
    @BindView(R.id.intimacy_value_tv)
    TextView intimacyValueTv;
    @BindView(R.id.friend_level_img)
    ImageView friendLevelImg;
    private LinearLayout intimacyLayout;
    @BindView(R.id.layout_warn)
    ImageView layoutWarn;
    /**
     * Target for gift animations: handler code 20 shows it and loads the animation, and code 21
     * limits it to one loop and hides it when that loop ends.
     */
    @BindView(R.id.cartoon_img)
    ImageView cartoonImg;
    private LinearLayout closeLayout;
    @BindView(R.id.title_right_view)
    LinearLayout titleRightView;

    private Unbinder unbinder;
    /**
     * Set at the end of setupMessageList; onResume refreshes the adapter only after this, so it
     * never touches an uninitialised list.
     */
    private boolean chatReady;
    /**
     * Host-supplied hooks, set through setChatCallback; setupMessageList and the item listener
     * check it for null before most uses.
     */
    protected ChatCallback callback;
    /**
     * Intimacy with the peer. This code only ever raises it: onUserInfo keeps the larger of this
     * and the profile value, and onIntimacyLoaded ignores values that are not higher.
     */
    private int intimacy;

    /**
     * Runs the delayed history reload; onPause clears it, so a reload queued by a swipe does not
     * fire while the screen is paused.
     */
    protected Handler uiHandler = new Handler();
    /**
     * Conversation object fetched asynchronously in loadInitialMessages. Until it arrives,
     * onMessageReceived drops incoming batches and updateFromType cannot inspect the last message.
     */
    protected AdapterConversation conversation;

    /**
     * Peer id as the chat adapter knows it. onActivityCreated always adds the "co.user." prefix,
     * and calls to the presenter, the member cache and system-account checks strip it again.
     */
    protected String chatUserId;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;

    protected InputMethodManager inputMethodManager;
    protected ClipboardManager clipboardManager;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;

    /**
     * Paging state: hasMoreHistory goes false as soon as a page comes back shorter than pageSize,
     * and from then on loadMoreMessages only shows the no-more-messages toast.
     */
    protected boolean hasMoreHistory = true;
    protected boolean loadingMore;
    protected int pageSize = 20;

    /**
     * Last message long-pressed or selected in the list, stored by the item listener before the
     * host callback is told.
     */
    protected AdapterMessage selectedMessage;

    private ProgressDialog uploadDialog;
    private ProgressDialog loadingDialog;
    /**
     * Time of the last progress update shown; onProgress drops updates that arrive within 200 ms
     * of it.
     */
    private long lastProgressTime = 0;
    protected Bundle arguments;

    /**
     * Backing list for the message list widget, ordered oldest first. History pages are inserted
     * at index 0, live messages are appended, and each change is followed by refreshAdapter or
     * notifyNewMessage so the widget redraws.
     */
    private List<AdapterMessage> messages = new ArrayList<>();
    /**
     * Paging cursor: element 0 of the most recent page loaded. It is null for the first load.
     */
    private AdapterMessage oldestMessage = null;
    /**
     * Main-thread handler built in initViews. Its message codes: 2 leaves the chat after the peer
     * removed the relation, 3 dismisses progress dialogs, 7 hides the more menu, 8 marks the
     * relation as removed, 20 and 21 play a gift animation, 31 recomputes the nickname width.
     * onDestroy clears all pending codes.
     */
    private Handler messageHandler = null;

    /**
     * Selects the branch in sendMediaMessage: 0 for camera and gallery media, 3 for a voice note.
     * It stays 3 after a voice note until a camera or gallery option sets it back to 0.
     */
    private int uploadType = 0;
    /**
     * "1" for camera captures, whose local temp file is deleted once the upload succeeds or fails;
     * "0" for gallery picks and voice notes. The flag is also copied into the media message and
     * its payload.
     */
    private String onlineFlag = "0";
    /**
     * Path and duration of the voice note being uploaded; startVoiceRecord sets both and
     * sendMediaMessage reads them when the upload finishes.
     */
    private String voicePath = null;
    private int voiceDuration = 0;
    private Uri photoUri = null;
    /**
     * Origin tag sent with messages and calls. It comes from the "from" argument, default 0, and
     * updateFromType turns a 0 into 1 or 2 before the first send or call.
     */
    private int fromType = 0;

    /**
     * Cancel flag polled by the uploader through isCancelled. It is volatile because the uploader
     * may read it from another thread while the exit confirmation sets it on the main thread.
     */
    volatile boolean uploadCancelled = false;
    long lastTick = 0L;
    /**
     * Non-zero when the chat belongs to a forward platform. onActivityCreated finishes the
     * activity if no configured platform has this id, and addWishMenu skips the wish-list entry
     * for it.
     */
    private long platformId;
    private ForwardPlatformBean forwardPlatform = null;
    /**
     * Entries of the input's more menu, kept sorted by type so the order stays 1 to 7 however they
     * were added.
     */
    private List<MoreMenuBean> moreMenus = new ArrayList<>();
    /**
     * Local file from the camera screen, deleted through deleteTempFile once its upload ends.
     */
    private String tempFilePath = null;

    /**
     * Builds the base more menu. Type 1 (photo/video) is always present; types 2 (voice call), 3
     * (gift) and 4 (video) appear only for non-system chats, and type 5 (game voice) also needs
     * getSupportGameVoice() == 1. Types 6 and 7 are added later by addSkillMenu and addWishMenu.
     */
    private void buildMoreMenu(boolean isSystemAccount) {
        if (inputMenu != null) {
            moreMenus.clear();
            moreMenus.add(new MoreMenuBean("照片/视频", R.mipmap.ic_msg_camera, 1));
            if (!isSystemAccount) {
                moreMenus.add(new MoreMenuBean("连麦", R.mipmap.ic_msg_mike_close, 2));
                moreMenus.add(new MoreMenuBean("礼物", R.mipmap.ic_msg_gift, 3));
                moreMenus.add(new MoreMenuBean("视频", R.mipmap.ic_msg_camera_video, 4));
                if (MyApplication.getInstance().getVersionData().getSupportGameVoice() == 1) {
                    moreMenus.add(new MoreMenuBean("游戏连麦", R.mipmap.ic_msg_game, 5));
                }
            }

            sortMoreMenus();
            inputMenu.setMoreMenuData(moreMenus);
        }
    }

    /**
     * Removes a pending code 21 first, so the one-loop limit queued for an earlier animation is
     * not applied while the new one loads. The url travels to handler code 20 in the message's
     * Bundle.
     */
    private void playCartoon(String url) {
        messageHandler.removeMessages(21);
        Message message = new Message();
        message.what = 20;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    private void showEditRemarkDialog(String remark, String title, int maxLength, String hint) {
        // Any remark containing the text "null", including the literal "null" that saveRemark
        // stores for an empty entry, opens as an empty field.
        EditTextInfoDialogFragment editTextInfoDialogFragment = new EditTextInfoDialogFragment(remark.contains("null") ? "" : remark, title);
        editTextInfoDialogFragment.setMaxLength(maxLength);
        editTextInfoDialogFragment.setHint(hint);
        editTextInfoDialogFragment.show(getChildFragmentManager());
        // The entered text goes through saveRemark, which maps an empty entry to "null" before
        // calling the presenter.
        editTextInfoDialogFragment.setListener((contant) -> saveRemark(contant));
    }

    private void showLoadingDialog(String message) {
        // Never shown once the activity is finishing, because a dialog on a closing window cannot
        // be displayed.
        if (activity.isFinishing()) return;

        // One dialog instance is reused: a hidden one gets its message set and is shown again,
        // while a visible one only has its text updated.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.setMessage(message);
                loadingDialog.show();
            } else {
                loadingDialog.setMessage(message);
            }
        } else {
            loadingDialog = ProgressDialog.create(activity, message, false, null);
            loadingDialog.show();
        }
    }

    private void showNoDiamondDialog(boolean showToast) {
        if (showToast) {
            showToast("钻石余额不足，请充值");
        }
        // Shows the peer's avatar, so this needs a loaded userData; every caller checks userData
        // first.
        ChatNoDiamondDialog chatNoDiamondDialog = ChatNoDiamondDialog.newInstance(userData.getUserInfo().getAvatar());
        chatNoDiamondDialog.setListener(() -> showRechargeDialog());
        chatNoDiamondDialog.show(getChildFragmentManager(), "ChatNoDiamondDialog");
    }

    /**
     * Works like showLoadingDialog but on a separate upload dialog. The type passed when the
     * dialog is first created is captured by the cancel callback, so later calls with another type
     * keep the first type's cancel behaviour.
     */
    private void showUploadProgress(int type, String message) {
        if (activity.isFinishing()) return;

        if (uploadDialog != null) {
            if (!uploadDialog.isShowing()) {
                uploadDialog.setMessage(message);
                uploadDialog.show();
            } else {
                uploadDialog.setMessage(message);
            }
        } else {
            uploadDialog = ProgressDialog.create(activity, message, false, new ProgressDialog.ProgressDialogCallback() {
                @Override
                public boolean onCancelRequested() {
                    // Types 1 (voice) and 2 (image) return false straight away. Any other type,
                    // such as a type 3 video, first asks for confirmation; confirming dismisses
                    // the dialog, sets uploadCancelled so the uploader and the callbacks stop, and
                    // finishes the activity.
                    if (type != 2 && type != 1) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                uploadDialog.dismiss();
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
            uploadDialog.show();
        }
    }

    private void sortMoreMenus() {
        // Ascending by type, so menu positions follow type numbers, e.g. a later skill entry (6)
        // lands before a wish entry (7) that was already present.
        Collections.sort(moreMenus, new Comparator<MoreMenuBean>() {
            @Override
            public int compare(MoreMenuBean o1, MoreMenuBean o2) {
                return Integer.compare(o1.getType(), o2.getType());
            }
        });
    }

    private void playFloatVideo() {
        // Delayed by 500 ms, and the null check covers the view being unbound by onDestroy before
        // the delay ends.
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer == null) return;
                videoPlayer.W();
            }
        }, 500);
    }

    private void showVideoCallConfirm() {
        if (getActivity() == null) return;
        // Price shown: the peer's video price when the local user has sex 1, otherwise the fixed
        // "24".
        CallConfirmDialog confirmDialog = CallConfirmDialog.newVideoInstance(MyApplication.getInstance().getUserInfo().getSex() == 1 ? userData.getUserInfo().getVideoPrice() : "24", true);
        confirmDialog.setConfirmListener(new CallConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Checks run in order and stop at the first failure: connection, VIP for a sex-1
                // user, diamond reserve, then the sex-2 accept-video switch.
                if (!AdapterClient.getInstance().isConnected()) {
                    Toast.makeText(getActivity(), com.imadapter.easeui.R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                } else {
                    UserInfo userInfo1 = MyApplication.getInstance().getUserInfo();
                    // A sex-1 user without VIP gets the recharge dialog, and the failure is
                    // reported as "videoCallFailed".
                    if (userInfo1.getSex() == 1 && userInfo1.getVip() == 0) {
                        new TwoButtonDialog(getActivity(), () -> showRechargeDialog()).show();
                        MyApplication.getInstance().getCacheManager().reportEvent("videoCallFailed", null);
                        return;
                    }
                    AdapterLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
                    if (userInfo1.getSex() == 1) {
                        // Reserve check: balance "30" against a price "40" gives 30 < 40, so the
                        // balance dialog opens with a recharge link and the call stops; balance
                        // "40" passes.
                        double balance = Double.parseDouble(userInfo1.getAssetDiamond());
                        String videoPrice = userData.getUserInfo().getVideoPrice();
                        double needBalance = Double.parseDouble(videoPrice);
                        if (balance < needBalance) {
                            HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(videoPrice, "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatDiamondReserve(videoPrice) + "钻后发视频");
                            dialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                            dialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                                    rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                                }
                            });
                            MyApplication.getInstance().getCacheManager().reportEvent("videoCallFailed", null);
                            return;
                        }
                    }

                    // Resolves fromType before the call starts, because startVideoCall hands it to
                    // the call kit.
                    updateFromType();
                    if (userInfo1.getSex() == 2 && userInfo1.getIsAcceptVideoChat() == 0) {
                        showToast("请在设置页开启私聊视频开关");
                        return;
                    }

                    startVideoCall();
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), "VoiceCallConfirmDialog");
    }

    /**
     * Changes the icon of the first entry with this type and republishes the list. If no entry has
     * this type, the list is republished unchanged.
     */
    private void updateMoreMenuIcon(int type, int icon) {
        for (MoreMenuBean moreMenuBean : moreMenus) {
            if (moreMenuBean.getType() == type) {
                moreMenuBean.setIcon(icon);
                break;
            }
        }

        inputMenu.setMoreMenuData(moreMenus);
    }

    private void refreshUserHeader() {
        // Posted to the UI thread because it is called from presenter and event callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userData == null) return;

                // Peer with sex 2: charm badge only when the charm level is above 0, and the VIP
                // badge is hidden. Any other peer shows the VIP badge and hides the charm badge.
                if (userData.getUserInfo().getSex() == 2) {
                    userVipView.setVisibility(View.GONE);
                    if (userData.getUserInfo().getCharmLevel() > 0) {
                        userCharmView.setVisibility(View.VISIBLE);
                        userCharmView.setBackgroundResource(AppUtils.getCharmIconRes(userData.getUserInfo().getCharmLevel()));
                    } else {
                        userCharmView.setVisibility(View.GONE);
                    }
                } else {
                    userCharmView.setVisibility(View.GONE);
                    userVipView.setVisibility(View.VISIBLE);
                    userVipView.setBackgroundResource(AppUtils.getVipIconRes(userData.getUserInfo().getVip()));
                }

                // Three tiers from the version data: close-friend value or more gives the full
                // icon and close-friend badge, friend value or more gives the simple icon and
                // friend badge, below that no badge. Example with friend 100 and close 500:
                // intimacy 250 gives the friend tier.
                if (intimacy >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getBecomeCloseFriendValue()) {
                    ImageLoader.setResource(intimacyLevelImg, R.mipmap.ic_intimacy_full);
                    friendLevelImg.setVisibility(View.VISIBLE);
                    ImageLoader.setResource(friendLevelImg, R.mipmap.topic_close_friend);
                    intimacyValueTv.setVisibility(View.VISIBLE);
                    intimacyValueTv.setText("心动值: " + AppUtils.formatIntimacy(intimacy));
                } else {
                    if (intimacy >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getBecomeFriendValue()) {
                        ImageLoader.setResource(intimacyLevelImg, R.mipmap.ic_intimacy_simple);
                        friendLevelImg.setVisibility(View.VISIBLE);
                        ImageLoader.setResource(friendLevelImg, R.mipmap.topic_friend);
                        intimacyValueTv.setVisibility(View.VISIBLE);
                        intimacyValueTv.setText("心动值: " + AppUtils.formatIntimacy(intimacy));
                    } else {
                        ImageLoader.setResource(intimacyLevelImg, R.mipmap.ic_intimacy_none);
                        friendLevelImg.setVisibility(View.GONE);
                        intimacyValueTv.setVisibility(View.VISIBLE);
                        intimacyValueTv.setText("心动值: " + AppUtils.formatIntimacy(intimacy));
                    }
                }

                // Code 31 runs 500 ms later so that badge widths reflect the visibility changes
                // made above before the nickname width is recomputed.
                messageHandler.sendEmptyMessageDelayed(31, 500);
            }
        });
    }

    /**
     * Adds the skill entry (type 6) at most once, however many times the skill list arrives.
     */
    private void addSkillMenu() {
        for (MoreMenuBean moreMenuBean : moreMenus) {
            if (moreMenuBean.getType() == 6) return;
        }

        moreMenus.add(new MoreMenuBean("陪伴技能", R.mipmap.ic_msg_skill, 6));
        sortMoreMenus();
        inputMenu.setMoreMenuData(moreMenus);
    }

    private void addWishMenu() {
        // Forward-platform chats never get the wish-list entry; otherwise it is added at most once
        // as type 7.
        if (platformId != 0) return;

        for (MoreMenuBean moreMenuBean : moreMenus) {
            if (moreMenuBean.getType() == 7) return;
        }

        moreMenus.add(new MoreMenuBean("心愿单", R.mipmap.ic_msg_game_list, 7));
        sortMoreMenus();
        inputMenu.setMoreMenuData(moreMenus);
    }

    private void startVoiceCall(boolean isGameVoice, SkillData skillData) {
        if (getActivity() == null) return;
        // Game voice skips the confirm dialog and opens the game list with type 6, the platform id
        // and the peer's id.
        if (isGameVoice) {
            Intent intent = new Intent(getActivity(), GameListActivity.class);
            intent.putExtra("type", 6);
            intent.putExtra("platform", platformId);
            intent.putExtra("username", userData.getUserInfo().getUserId());
            startActivity(intent);
        } else {
            // Price shown: the skill's voice price when a skill was chosen, otherwise the peer's
            // voice price for a sex-1 user or the fixed "24".
            CallConfirmDialog confirmDialog = CallConfirmDialog.newInstance(skillData == null ? (MyApplication.getInstance().getUserInfo().getSex() == 1 ? userData.getUserInfo().getVoicePrice() : "24") : String.valueOf(skillData.getVoicePrice()));
            confirmDialog.setConfirmListener(new CallConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (!AdapterClient.getInstance().isConnected()) {
                        Toast.makeText(getActivity(), com.imadapter.easeui.R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                    } else {
                        UserInfo userInfo1 = MyApplication.getInstance().getUserInfo();

                        if (userInfo1.getSex() == 1 && userInfo1.getVip() == 0) {
                            new TwoButtonDialog(getActivity(), () -> showRechargeDialog()).show();
                            MyApplication.getInstance().getCacheManager().reportEvent("voiceCallFailed", null);
                            return;
                        }

                        AdapterLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
                        // Sex-1 callers must keep a reserve of at least the peer's voice price,
                        // e.g. balance 10 against price 20 stops here. Other callers are refused
                        // when the peer is a sex-1 user without VIP.
                        if (userInfo1.getSex() == 1) {
                            double balance = Double.parseDouble(userInfo1.getAssetDiamond());
                            String voicePrice = userData.getUserInfo().getVoicePrice();
                            double needBalance = Double.parseDouble(voicePrice);
                            if (balance < needBalance) {
                                HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(voicePrice, "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatDiamondReserve(voicePrice) + "钻后发连麦");
                                dialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                                dialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                                        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                                    }
                                });
                                MyApplication.getInstance().getCacheManager().reportEvent("voiceCallFailed", null);
                                return;
                            }
                        } else {
                            if (userData != null && userData.getUserInfo() != null && userData.getUserInfo().getSex() == 1 && userData.getUserInfo().getVip() == 0) {
                                showToast("非VIP男用户无法接受连麦");
                                return;
                            }
                        }

                        // The origin tag is resolved before the call so the call kit gets 1 or 2,
                        // never 0.
                        updateFromType();
                        // The local user's own voice-call switch must be on; this applies to both
                        // sexes.
                        if (userInfo1.getIsAvi() == 0) {
                            showToast("请在设置页开启私聊连麦开关");
                            return;
                        }

                        // A skill call passes the skill's id, name and price as extra parameters
                        // with call kind 8; a plain voice call passes none and uses kind 1.
                        if (skillData != null) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("chatSkillId", skillData.getChatSkillId());
                            params.put("chatSkillName", skillData.getChatSkillName());
                            params.put("chatSkillPrice", skillData.getVoicePrice());
                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, chatUserId, params, VoiceCallActivity.class, 8, fromType);
                        } else {
                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, chatUserId, null, VoiceCallActivity.class, 1, fromType);
                        }
                    }
                }
            });
            confirmDialog.show(getChildFragmentManager(), "VoiceCallConfirmDialog");
        }
    }

    private void openCameraForResult(boolean isVideo) {
        Intent intent = new Intent(getActivity(), ChatLiveCameraActivity.class);
        // The camera screen's isVideo extra is the negation of the argument. true gives request
        // 100, which onActivityResult uploads to "pm/images" as type 2; false gives request 101,
        // uploaded to "pm/video" as type 3.
        intent.putExtra("isVideo", !isVideo);
        startActivityForResult(intent, isVideo ? 100 : 101);
    }

    /**
     * Returns whether media of this kind may be sent: 1 voice, 2 image, 3 video. Without a loaded
     * peer it returns false and shows nothing.
     */
    private boolean checkIntimacyUnlock(int type) {
        if (userData == null || userData.getUserInfo() == null) return false;

        // Two VIP overrides skip the intimacy check: a sex-1 user whose own VIP is at least the
        // override level, or a sex-2 user whose peer has that level.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && MyApplication.getInstance().getUserInfo().getVip() >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getOverrideMinVip()) {
            return true;
        }

        if (MyApplication.getInstance().getUserInfo().getSex() == 2 && userData.getUserInfo().getVip() >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getOverrideMinVip()) {
            return true;
        }

        // An unknown type keeps 0 as the requirement, so it always passes.
        int needIntimacy = 0;
        switch (type) {
            case 1:
                needIntimacy = MyApplication.getInstance().getVersionData().getIntimacyConfig().getVoiceMsgUnlockValue();
                break;
            case 2:
                needIntimacy = MyApplication.getInstance().getVersionData().getIntimacyConfig().getImageMsgUnlockValue();
                break;
            case 3:
                needIntimacy = MyApplication.getInstance().getVersionData().getIntimacyConfig().getVideoMsgUnlockValue();
                break;
        }

        // Example: image unlock value 50 and intimacy 30 show the unlock dialog for type 2 and
        // return false; intimacy 50 returns true.
        if (intimacy < needIntimacy) {
            new IntimacyUnlockDialog(activity, type).show();
            return false;
        } else {
            return true;
        }
    }

    private void startVideoCall() {
        // Needs camera and audio together. After permission is granted, the beauty manager must
        // also be ready, or only a message dialog is shown and no call starts.
        PermissionRequester.request(((FragmentActivity) activity), "视频功能需要手机的相机权限", PermissionGroups.cameraAndAudioPermissions(), new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (!AppGlobal.beautyManager.isReady()) {
                    new MessageDialog(getContext(), null, "抱歉美颜功能未能正常启动，请尝试关闭应用后台重新进入，开启美颜后再发起视频哦~").show();
                } else {
                    EaseCallKit.getInstance().startVideoCall(chatUserId, null, VideoCallActivity.class, 1, fromType);
                }
            }

            @Override
            public void onDenied() {
                // On denial the alert offers the app settings page, and the dialog is dismissed
                // after it opens.
                DialogHelper.createAlertDialog(activity, "去申请权限", "相机权限被你禁止了，无法完成视频功能，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
            }

            private void openSettings(DialogInterface dialog, int which) {
                AppUtils.openAppSettings(activity);
                dialog.dismiss();
            }
        });
    }

    private void startVoiceCallWithPermission(boolean isGameVoice, SkillData skillData) {
        // Asks for the microphone permission only when MicrophoneChecker reports it unavailable;
        // both paths end in startVoiceCall with the same arguments.
        if (MicrophoneChecker.isMicrophoneAvailable(activity)) {
            startVoiceCall(isGameVoice, skillData);
        } else {
            PermissionRequester.request(((FragmentActivity) activity), "连麦功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    startVoiceCall(isGameVoice, skillData);
                }

                @Override
                public void onDenied() {
                    DialogHelper.createAlertDialog(activity, "去申请录音权限", "录音权限被你禁止了，无法连麦，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                }

                private void openSettings(DialogInterface dialog, int which) {
                    AppUtils.openAppSettings(activity);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Gives fromType a final non-zero value. A sex-1 user with fromType 0 and a loaded
     * conversation gets 1 when the last message has a non-empty chat_order_content attribute,
     * remote or local, and 2 otherwise. Any 0 left over, for example for a sex-2 user or before
     * the conversation loads, becomes 2. A non-zero value is never changed.
     */
    private void updateFromType() {
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && fromType == 0 && conversation != null) {
            AdapterMessage lastMessage = conversation.getLastMessage();
            if (lastMessage != null && (!StringUtils.isEmptyOrNull(lastMessage.getStringAttribute("chat_order_content", ""))
                    || !StringUtils.isEmptyOrNull(lastMessage.getLocalStringAttribute("chat_order_content", "")))) {
                fromType = 1;
            } else {
                fromType = 2;
            }
        }

        if (fromType == 0) {
            fromType = 2;
        }
    }

    private void deleteConversationAndExit() {
        // The activity finishes even if the deletion throws, so the user always leaves the chat.
        try {
            // 删除会话
            AdapterClient.getInstance().chatManager().deleteConversation(chatUserId, true, null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        activity.finish();
    }

    private void deleteTempFile() {
        // Deletes only an existing regular file, then clears the path so a second call does
        // nothing.
        if (tempFilePath != null) {
            File tempFile = new File(tempFilePath);
            if (tempFile.exists() && tempFile.isFile()) {
                tempFile.delete();
            }
            tempFilePath = null;
        }
    }

    private void dismissLoadingDialog() {
        if (activity.isFinishing()) return;

        // Dismisses only a visible dialog, which makes repeated calls from handler code 3
        // harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    final void dismissUploadDialog() {
        if (activity.isFinishing()) return;

        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    private EaseUser buildEaseUser() {
        // Converts the peer profile into the EaseUser attached to outgoing messages, with sex, VIP
        // and charm level as strings. It returns null when no profile is loaded, and callers pass
        // that null through.
        if (userData == null) return null;

        EaseUser easeUser = new EaseUser(userData.getUserInfo().getUserId(), userData.getUserInfo().getNickname(), String.valueOf(userData.getUserInfo().getSex()), userData.getUserInfo().getAvatar(), String.valueOf(userData.getUserInfo().getVip()), String.valueOf(userData.getUserInfo().getCharmLevel()), "0");
        return easeUser;
    }

    final void sendMediaMessage(String url, int width, int height, int duration, int type) {
        // Chooses the message from uploadType and the upload type: uploadType 0 with type 3 sends
        // a video, uploadType 0 with any other type sends an image, and uploadType 3 sends a voice
        // note.
        if (uploadType == 0) {
            if (type == 3) {
                // Video url carries the size and the duration in whole seconds: url "u", 720x1280,
                // 15300 ms gives "u?width=720&height=1280&duration=15".
                String mediaUrl = url + "?width=" + width + "&height=" + height + "&duration=" + duration / 1000;
                ChatMessageFactory.createMediaMessage(false, chatUserId, mediaUrl, onlineFlag, new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage adapterMessage) {
                        // Code 3 closes the progress and upload dialogs once the local message
                        // exists; the payload then mirrors the message id, kind, url and
                        // onlineFlag.
                        messageHandler.sendEmptyMessage(3);
                        JSONObject contentJson = new JSONObject();
                        String content = null;
                        try {
                            contentJson.put("im_type", "tim");
                            contentJson.put("message_id", adapterMessage.getMsgId());
                            contentJson.put("message_type", "video");
                            JSONObject msgJson = new JSONObject();
                            msgJson.put("url", mediaUrl);
                            msgJson.put("online", onlineFlag);
                            contentJson.put("message_content", msgJson);
                            content = contentJson.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendMessageToServer(mediaUrl, adapterMessage, content);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                }, buildEaseUser());
            } else {
                // Images carry only their size, e.g. "u?width=1080&height=1920".
                String mediaUrl = url + "?width=" + width + "&height=" + height;
                ChatMessageFactory.createMediaMessage(true, chatUserId, mediaUrl, onlineFlag, new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage adapterMessage) {
                        messageHandler.sendEmptyMessage(3);
                        JSONObject contentJson = new JSONObject();
                        String content = null;
                        try {
                            contentJson.put("im_type", "tim");
                            contentJson.put("message_id", adapterMessage.getMsgId());
                            contentJson.put("message_type", "image");
                            JSONObject msgJson = new JSONObject();
                            msgJson.put("url", mediaUrl);
                            msgJson.put("online", onlineFlag);
                            contentJson.put("message_content", msgJson);
                            content = contentJson.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendMessageToServer(mediaUrl, adapterMessage, content);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                }, buildEaseUser());
            }
        } else if (uploadType == 3) {
            // Voice url carries voiceDuration as given to startVoiceRecord, and nothing is sent
            // without a peer profile.
            String mediaUrl = url + "?duration=" + voiceDuration;
            if (userData == null) return;

            ChatMessageFactory.createVoiceMessage(mediaUrl, voicePath, chatUserId, new AdapterValueCallback<AdapterMessage>() {
                @Override
                public void onSuccess(AdapterMessage adapterMessage) {
                    JSONObject contentJson = new JSONObject();
                    String content = null;
                    try {
                        contentJson.put("im_type", "tim");
                        contentJson.put("message_id", adapterMessage.getMsgId());
                        contentJson.put("message_type", "voice");
                        JSONObject msgJson = new JSONObject();
                        msgJson.put("url", mediaUrl);
                        contentJson.put("message_content", msgJson);
                        content = contentJson.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The voice payload holds the url, but the server text is a fixed label, since
                    // a voice note has no text to show.
                    sendMessageToServer("语音", adapterMessage, content);
                }

                @Override
                public void onError(int i, String s) {

                }
            }, buildEaseUser());
        }
    }

    private void setupVideoPlayer(String url, String cover) {
        // Plays muted of cache, starts automatically after preparing and tags the player with this
        // fragment's name. When prepared, the cached player for this view's key is marked
        // retained.
        new VideoPlayerBuilder().setCacheEnabled(false).setUrl(url).setAutoPlay(true).setShowPauseCover(false).setNeedLockFull(true).setTag("EaseChatFragment").setThumbPlay(true).setStartAfterPrepared(true).setVideoAllCallBack(new VideoPlayerListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                if (videoPlayer == null) return;
                VideoPlayerCache.getPlayer(videoPlayer.getKey()).setRetained(true);
            }
        }).build(videoPlayer);
        videoPlayer.loadCoverImage(url, cover);
    }

    /**
     * Gate before any send or call. Peers that are system accounts always pass. Without a profile
     * it asks the presenter for one and refuses, so the user must repeat the action once
     * onUserInfo has run. When both users have the same sex it shows a toast, deletes the
     * conversation and leaves.
     */
    private boolean checkCanSend() {
        if (AppUtils.isSystemAccount(chatUserId.replace("co.user.", ""))) {
            return true;
        }

        if (userData == null) {
            presenter.loadUserInfo(chatUserId.replace("co.user.", ""));
            return false;
        }

        if (MyApplication.getInstance().getUserInfo().getSex() == userData.getUserInfo().getSex()) {
            showToast("同性之间无法发送消息");
            deleteConversationAndExit();
            return false;
        }

        return true;
    }

    private boolean isCustomerService() {
        // Matches the stripped peer id against the customer-service id in the version data; any
        // exception, such as missing version data, counts as no match.
        try {
            if (!StringUtils.isEmptyOrNull(MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId()) && MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId().equals(chatUserId.replace("co.user.", ""))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True for the customer-service peer or any system account; such chats get a reduced input
     * menu and no cost tip.
     */
    private boolean isSystemUser() {
        return isCustomerService() || AppUtils.isSystemAccount(chatUserId.replace("co.user.", ""));
    }

    private void openSystemNotification(SystemBarData barData, View view) {
        WebviewActivity.launch(getActivity(), barData.getPmSystemNotificationUrl());
    }

    private void reloadMessages() {
        // The 600 ms delay lets the swipe animation start before the page is read.
        uiHandler.postDelayed(() -> loadMoreMessages(), 600);
    }

    private void onCloseClick(View view) {
        finishIfNoInput();
    }

    private void openSettingsMenu(View view) {
        if (userData == null) return;

        if (getActivity() == null) return;

        // Three flags for the settings sheet: an active relation that is not inside the block
        // period after removal, intimacy at or above the friend value, and whether the peer is on
        // the local blacklist.
        PrivateChatDialogFragment privateChatDialogFragment = PrivateChatDialogFragment.newInstance(userData.getUserInfo().getIsTalkRelation() == 1 && userData.getInDeleteRelationBlock() != 1, intimacy >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getBecomeFriendValue(), userData.getUserInfo().getIsInMyBlacklist() == 1);
        privateChatDialogFragment.setListener(this);
        privateChatDialogFragment.show(getChildFragmentManager());
    }

    private void saveRemark(String contant) {
        String markContant;
        // An empty remark is sent as the literal "null"; showEditRemarkDialog turns it back into
        // an empty field.
        if (TextUtils.isEmpty(contant)) {
            markContant = "null";
        } else {
            markContant = contant;
        }
        presenter.saveRemark(userData.getUserInfo().getUserId(), markContant);
    }

    private void showRechargeDialog() {
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * 加载更多消息
     */
    final void loadMoreMessages() {
        // Loads an older page only when the list shows its first row and more history is known to
        // exist; otherwise it shows the no-more-messages toast. The refresh spinner is stopped at
        // the end of either path and again when the page arrives.
        if (listView.getFirstVisiblePosition() == 0 && !loadingMore && hasMoreHistory) {
            // Reads pageSize messages older than oldestMessage from the local store; 0 in the
            // fourth position is the value loadInitialMessages replaces with its time window.
            AdapterClient.getInstance().chatManager().loadMoreOldMsgFromDB(chatUserId, oldestMessage, pageSize, 0, new AdapterValueCallback<List<AdapterMessage>>() {
                @Override
                public void onSuccess(List<AdapterMessage> adapterMessages) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            // Example with pageSize 20: a page of 12 is inserted in front, the
                            // list scrolls to row 11 so the previously top message stays in view,
                            // and hasMoreHistory turns false because 12 != 20.
                            if (adapterMessages.size() > 0) {
                                oldestMessage = adapterMessages.get(0);
                                messages.addAll(0, adapterMessages);
                                messageList.refreshAdapter();
                                messageList.scrollToPosition(Math.max(adapterMessages.size() - 1, 0));
                                if (adapterMessages.size() != pageSize) {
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
                public void onError(int code, String message) {
                    showToast(message);
                }
            });
        } else {
            Toast.makeText(getActivity(), getResources().getString(com.imadapter.easeui.R.string.no_more_messages), Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds a skill message addressed to the peer from the given JSON and sends it from the local
     * user; success and failure are not acted on.
     */
    private void sendSkillMessage(JSONObject contentJson) {
        ChatMessageFactory.createSkillMessage(ChatMessageFactory.buildSkillMessage(userData.getUserInfo().getUserId(), contentJson, buildEaseUser()), userData.getUserInfo().getUserId(), MyApplication.getInstance().getUserInfo().getUserId(), new AdapterValueCallback<AdapterMessage>() {
            @Override
            public void onSuccess(AdapterMessage adapterMessage) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Gates every voice call in order: a loaded profile, checkCanSend, voice verification for a
     * sex-2 user, no call already pending, then the app's hasUnreadMessages state. Only then are
     * permissions checked.
     */
    private void startCall(boolean isGameVoice, SkillData skillData) {
        if (userData == null) {
            return;
        }

        if (!checkCanSend()) {
            return;
        }

        if (MyApplication.getInstance().getUserInfo().getSex() == 2 && MyApplication.getInstance().getUserInfo().getIsVoiceOpen() == 0) {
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
        startVoiceCallWithPermission(isGameVoice, skillData);
    }

    /**
     * Forwards a message created locally to the app's cache manager. Nothing is sent without a
     * profile or when the cache manager is absent.
     */
    private void sendMessageToServer(String msg, AdapterMessage message, String content) {
        if (userData == null) return;

        // Inside the block period after a relation was removed the message is set to status 2 and
        // not sent; a refresh event redraws it and a ChatActionEvent with action 8 shows the block
        // notice through onEvent.
        if (userData.getInDeleteRelationBlock() == 1) {
            message.setStatus(2);
            EventDispatcher.getDefault().post(new ChatRefreshEvent());
            ChatActionEvent chatActionEvent = new ChatActionEvent(8);
            chatActionEvent.setMessage("解除关系72小时内，无法发起互动");
            EventDispatcher.getDefault().post(chatActionEvent);
            return;
        }

        // The origin tag is resolved on every send, so the first message fixes it as 1 or 2.
        updateFromType();
        if (MyApplication.getInstance().getCacheManager() == null) {
            return;
        }
        MyApplication.getInstance().getCacheManager().sendChatMessage(userData.getUserInfo().getUserId(), msg, message, content, fromType);
    }

    /**
     * Video call gate. The minimum VIP level comes from the version data, 5 when that data is
     * missing.
     */
    private void startVideoChat() {
        if (userData == null) return;

        VersionData versionData = MyApplication.getInstance().getVersionData();
        int videoChatMinVip = versionData != null ? versionData.getVideoChatMinVip() : 5;
        // A sex-1 user needs their own VIP at or above the minimum and a peer with video enabled.
        // Example with minimum 3: own VIP 2 shows the "3级" unlock toast.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            if (MyApplication.getInstance().getUserInfo().getVip() < videoChatMinVip) {
                showToast(videoChatMinVip + "级即可解锁视频功能");
                return;
            }

            if (userData.getUserInfo().getIsVideoOpen() != 1) {
                showToast("对方还未申请通过视频功能");
                return;
            }
        }

        // A sex-2 user needs their own video feature approved and a peer at or above the minimum
        // VIP level.
        if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
            if (MyApplication.getInstance().getUserInfo().getIsVideoOpen() != 1) {
                showToast("请在【我的】页面,申请视频女神入口申请视频功能");
                return;
            }

            if (userData.getUserInfo().getVip() < videoChatMinVip) {
                showToast("对方等级低于3级,暂时无法视频");
                return;
            }
        }

        // The same-sex and missing-profile check, then the busy states, run after the video
        // requirements and before the confirm dialog.
        if (!checkCanSend()) {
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

    protected void setRefreshListener() {
        // Each pull-to-refresh queues a delayed loadMoreMessages through reloadMessages.
        swipeRefreshLayout.setOnRefreshListener(() -> reloadMessages());
    }

    @Override
    public void onBlockToggle() {
        // Acts on the peer's current blacklist flag: when set it calls likeUser directly; when
        // clear it first asks for confirmation, then calls loadSkillSuccess with the peer id. The
        // flag itself is updated only in onLikeSuccess and onRemarkSuccess.
        if (userData.getUserInfo().getIsInMyBlacklist() == 1) {
            presenter.likeUser(userData.getUserInfo().getUserId());
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.loadSkillSuccess(userData.getUserInfo().getUserId());
                }

                @Override
                public void cancel() {

                }
            }, "拉黑后Ta将无法与你发消息，且不会看见对方的动态。");
            confirmDialog.show();
        }
    }

    @Override
    public void onAccostSent(String skillId, int number) {
        // Follow-up after the presenter accepts an accost: skill id "5", sent by onDiceClicked,
        // becomes a dice message with the rolled number and a fixed 1 for the other side; any
        // other id becomes a finger-guess message. JSON errors are ignored, so a partial object
        // would still be sent.
        if ("5".equals(skillId)) {
            JSONObject contentJson = new JSONObject();
            try {
                contentJson.put("skill_type", "interaction_dice");
                contentJson.put("male_number", String.valueOf(number));
                contentJson.put("female_number", String.valueOf(1));
            } catch (JSONException e) {
            }
            sendSkillMessage(contentJson);
        } else {
            JSONObject contentJson = new JSONObject();
            try {
                contentJson.put("skill_type", "finger_guess");
                contentJson.put("finger_number", String.valueOf(number));
            } catch (JSONException e) {
            }
            sendSkillMessage(contentJson);
        }
    }

    @Override
    public void onWishError(String error) {

    }

    @Override
    public void onUploadSuccess(String url, int type, int width, int height, int duration) {
        // The message is built on the UI thread. For camera captures ("1") the temp file is
        // removed right away, since the message uses the uploaded url and not the local file.
        activity.runOnUiThread(() -> sendMediaMessage(url, width, height, duration, type));
        if ("1".equals(onlineFlag)) {
            deleteTempFile();
        }
    }

    @Override
    public boolean isCancelled() {
        // Polled by the uploader so a cancelled upload can stop.
        return uploadCancelled;
    }

    @Override
    public void onClearHistory() {
        // Opens ReportActivity with the peer's id, sex, avatar and nickname and mode 2; without a
        // profile it does nothing.
        if (userData != null) {
            ReportActivity.launchWithContext(activity, userData.getUserInfo().getUserId(), userData.getUserInfo().getSex(), userData.getUserInfo().getAvatar(), userData.getUserInfo().getNickname(), userData.getUserInfo().getUserId(), 2);
        }
    }

    @Override
    public void onSkillList(List<SkillData> data) {
        // Any non-empty skill list adds the skill entry; an empty or null list leaves the menu
        // unchanged.
        if (data != null && data.size() > 0) {
            addSkillMenu();
        }
    }

    @Override
    public void onCancelSuccess() {
        // Hides the remark first, then deletes the conversation. Both deletion outcomes drop the
        // peer from the member cache and finish on the UI thread; an exception from the delete
        // call itself leaves the screen open.
        EventDispatcher.getDefault().post(new RemarkVisibilityEvent(false));
        try {
            // 删除会话
            AdapterClient.getInstance().chatManager().deleteConversation(chatUserId, true, new AdapterCallBack() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(() -> successExit());
                }

                @Override
                public void onError(int code, String error) {
                    activity.runOnUiThread(() -> errorExit());
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                private void successExit() {
                    MemberCache.getInstance().removeMember(chatUserId.replace("co.user.", ""));
                    MemberCache.getInstance().clearMember(chatUserId.replace("co.user.", ""));
                    activity.finish();
                }

                private void errorExit() {
                    MemberCache.getInstance().removeMember(chatUserId.replace("co.user.", ""));
                    MemberCache.getInstance().clearMember(chatUserId.replace("co.user.", ""));
                    activity.finish();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onUserInfo(UserData data) {
        // Stores the response before the null check, so a null response also clears the profile
        // held here.
        userData = data;

        if (userData == null) {
            return;
        }

        // Keeps the larger of the local and profile intimacy: local 120 and profile 80 leave 120,
        // so a stale profile cannot lower the displayed tier.
        int profileIntimacy = AppUtils.intimacyToInt(userData.getUserInfo().getIntimacy());
        intimacy = Math.max(intimacy, profileIntimacy);

        // The member cache gets the merged intimacy and the nickname colour flag; the header
        // refresh runs on the UI thread independently.
        MemberData memberData = new MemberData(data.getUserInfo().getUserId(), data.getUserInfo().getNickname(), data.getUserInfo().getAvatar(), data.getUserInfo().getSex(), data.getUserInfo().getCharmValue(), data.getUserInfo().getVip(), intimacy);
        refreshUserHeader();
        MemberCache.getInstance().cacheMember(memberData, userData.getUserInfo().getAvatarFrame(), data.getUserInfo().getNicknameChangeColor());
        if (data.getUserInfo().getNicknameChangeColor() == 1) {
            nicknameView.enableGradient();
        } else {
            nicknameView.disableGradient();
        }
        nicknameView.setText(data.getUserInfo().getNickname());

        // The settings button stays hidden from initData until a profile exists, because
        // openSettingsMenu needs it.
        settingsLayout.setVisibility(View.VISIBLE);

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // A sex-1 user chatting with a sex-2 peer sees the voice entry coloured or grey by the
        // peer's voice switch; everyone else gets the default icon.
        if (userInfo.getSex() == 1 && userData.getUserInfo().getSex() == 2) {
            updateMoreMenuIcon(2, userData.getUserInfo().getIsAvi() == 1 ? R.mipmap.ic_msg_mike_close2 : R.mipmap.ic_msg_mike_close_gray);
        } else {
            updateMoreMenuIcon(2, R.mipmap.ic_msg_mike_close);
        }

        // Video and game-voice icons follow the peer's accept flags only when neither side is a
        // system account; for system chats those entries do not exist.
        if (!AppUtils.isSystemAccount(chatUserId.replace("co.user.", "")) && !AppUtils.isSystemAccount(userInfo.getUserId().replace("co.user.", ""))) {
            updateMoreMenuIcon(4, userData.getUserInfo().getIsAcceptVideoChat() == 1 ? R.mipmap.ic_msg_camera_video2 : R.mipmap.ic_msg_camera_video_gray);
        }

        if (!AppUtils.isSystemAccount(chatUserId.replace("co.user.", "")) && !AppUtils.isSystemAccount(userInfo.getUserId().replace("co.user.", ""))) {
            updateMoreMenuIcon(5, userData.getUserInfo().getIsAcceptGameChat() == 1 ? R.mipmap.ic_msg_game2 : R.mipmap.ic_msg_game_gray);
        }

        // A non-empty voice skin turns on the VIP chat background, and the peer's message
        // decoration styles the bubbles.
        messageList.setVipChatBG(!StringUtils.isEmptyOrNull(userData.getUserInfo().getVoiceMsgSkin()));
        messageList.setChatBubbleBackground(userData.getUserInfo().getMessageDecoration());
        messageList.refreshAdapter();

        // Sex-1 peers add the wish-list entry; other peers trigger a skill load that reaches
        // onSkillList.
        if (userData.getUserInfo().getSex() == 1) {
            addWishMenu();
        } else {
            presenter.loadSkills(userData.getUserInfo().getUserId());
        }

        // Because onResume reloads the profile, this block also runs on every resume: the player
        // is rebuilt and the click listeners replaced each time.
        if (StringUtils.isEmptyOrNull(userData.getUserInfo().getVideoAvatar())) {
            floatVideoView.setVisibility(View.GONE);
        } else {
            floatVideoView.setVisibility(View.VISIBLE);
            setupVideoPlayer(userData.getUserInfo().getVideoAvatar(), userData.getUserInfo().getVideoAvatarCover());
            playFloatVideo();
        }
        closeWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.N();
                floatVideoView.setVisibility(View.GONE);
            }
        });

        floatVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoShowActivity.class));
            }
        });

        // One-time cost notice for sex-1 users in non-system chats, remembered under the key local
        // user id + "costTip".
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && !isSystemUser() && !ConstantPrefs.getBoolean2(MyApplication.getInstance().getUserInfo().getUserId() + "costTip")) {
            new MessageDialog(getContext(), null, "您可免费聊天15条\n其次每次发送1条消息将消耗2钻石").show();
            ConstantPrefs.putBoolean(MyApplication.getInstance().getUserInfo().getUserId() + "costTip", true);
        }
    }

    @Override
    public void onEditRemark() {
        // The remark dialog accepts at most 8 characters.
        showEditRemarkDialog(userData.getUserInfo().getRemark(), "备注名", 8, "请输入");
    }

    @Override
    public void onLikeSuccess() {
        showToast("添加成功");
        userData.getUserInfo().setIsInMyBlacklist(1);
    }

    @Override
    public void setCancelled(boolean uploadCancelled) {
        this.uploadCancelled = uploadCancelled;
    }

    @Override
    protected void initData() {
        // Without a peer id there is nothing to show, so the activity closes before any view
        // setup.
        if (StringUtils.isEmptyOrNull(chatUserId)) {
            activity.finish();
            return;
        }

        // Configures the input for system chats and for forward-platform chats, then builds and
        // collapses the more menu.
        inputMenu.configure(isSystemUser(), false, platformId != 0);
        buildMoreMenu(isSystemUser());
        inputMenu.hideMoreMenu();

        settingsLayout.setVisibility(View.GONE);
        // History and the conversation load asynchronously; setupMessageList then initialises the
        // list widget and marks the screen ready.
        loadInitialMessages();
        setupMessageList();

        closeLayout.setOnClickListener(view -> onCloseClick(view));
        intimacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a profile exists, since the intimacy screen needs the peer's
                // avatar and id.
                if (userData == null || userData.getUserInfo() == null)
                    return;

                IntimacyValueActivity.start(activity,
                        MyApplication.getInstance().getUserInfo().getAvatar(),
                        userData.getUserInfo().getAvatar(),
                        userData.getUserInfo().getUserId());
            }
        });
        settingsLayout.setOnClickListener(view -> openSettingsMenu(view));

        setRefreshListener();
    }

    @Override
    public void onWishList(List<WishData> data) {
        // Only a non-empty wish list adds the entry.
        if (data != null && data.size() > 0) {
            addWishMenu();
        }
    }

    @Override
    public void onIntimacyLoaded(int intimacy) {
        // Only a higher value is taken, so values from profiles, messages, gifts and events can
        // arrive in any order without lowering intimacy.
        if (intimacy > this.intimacy) {
            this.intimacy = intimacy;
            refreshUserHeader();
            MemberCache.getInstance().updateIntimacy(chatUserId.replace("co.user.", ""), this.intimacy);
        }
    }

    @Override
    protected SkillWishPresenter createPresenter() {
        return new SkillWishPresenter();
    }

    protected void hideSoftInput() {
        // Hides the keyboard only when the window is not already in the hidden state and a view
        // holds focus, since the hide call needs that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDiamondBalance(String balance) {
        // Updates the local user's own diamond balance in the app data; the local variable hides
        // the peer field of the same name.
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setAssetDiamond(balance);
        MyApplication.getInstance().setUserData(userData);
    }

    @Override
    public void onProgress(int type, long current, long total) {
        // Skips impossible reports and total == 0, which would divide by zero below.
        if (current > total || total == 0) return;
        // Throttled to one update per 200 ms so the UI thread is not flooded.
        if (System.currentTimeMillis() - lastProgressTime < 200) return;

        lastProgressTime = System.currentTimeMillis();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadCancelled) return;
                // Whole-percent text, e.g. 3,500,000 of 10,000,000 bytes gives "上传中35%". Nothing
                // is shown after a cancel.
                showUploadProgress(type, "上传中" + (current * 100 / total) + "%");
            }
        });
    }

    @Override
    public void onViewProfile() {
        // Confirming calls cancelOrder for the peer; the warning takes its block hours from the
        // version data.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                presenter.cancelOrder(chatUserId.replace("co.user.", ""));
            }

            @Override
            public void cancel() {

            }
        }, "解除关系后，聊天记录将清空且" + MyApplication.getInstance().getVersionData().getDeleteRelationBlockHours() + "小时内无法建立联系");
        confirmDialog.setConfirmText("解除关系");
        confirmDialog.show();
    }

    @Override
    public void onRemarkSuccess() {
        showToast("移除成功");
        userData.getUserInfo().setIsInMyBlacklist(0);
    }

    @Override
    public void onRemarkSaved(String remark) {
        // Cache and local profile both take the saved remark so headers and lists agree.
        MemberCache.getInstance().updateRemark(userData.getUserInfo().getUserId(), remark);
        userData.getUserInfo().setRemark(remark);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registers for events before the base class runs, so events posted during setup reach
        // this fragment.
        EventDispatcher.getDefault().register(this);
        arguments = getArguments();

        chatUserId = arguments.getString("userId");
        // A non-zero platform id must match one of the app's forward platforms; otherwise the
        // activity is finished.
        platformId = arguments.getLong("platformId", 0);
        if (platformId != 0) {
            for (ForwardPlatformBean platformBean : MyApplication.getInstance().getForwardPlatforms()) {
                if (platformBean.getPlatformId() == platformId) {
                    forwardPlatform = platformBean;
                    break;
                }
            }
            if (forwardPlatform == null) {
                activity.finish();
            }
        }
        // Normalises the id, e.g. "123" becomes "co.user.123"; an id already containing the prefix
        // is left as it is.
        if (!chatUserId.contains("co.user.")) {
            chatUserId = "co.user." + chatUserId;
        }
        // Arguments are read before super.onActivityCreated so the id, platform and origin are set
        // before any view setup.
        fromType = arguments.getInt("from", 0);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 96 is the gallery picker: each picked file is uploaded on its own, videos to
        // "pm/video" as type 3 and images to "pm/images" as type 2, all with onlineFlag "0" so
        // nothing is deleted afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 96) {
            List<MediaFile> mediaFiles = data.getParcelableArrayListExtra("selectMedias");
            if (mediaFiles != null && mediaFiles.size() > 0) {
                for (MediaFile mediaFile : mediaFiles) {
                    if (mediaFile.s()) {
                        showUploadProgress(3, "处理中");
                        onlineFlag = "0";
                        MediaUploader.getInstance().uploadVideo("pm/video", mediaFile.r(), 3, true, -1, 3 * 60 * 1000, this);
                    } else {
                        showUploadProgress(2, "处理中");
                        onlineFlag = "0";
                        MediaUploader.getInstance().uploadImage("pm/images", mediaFile.r(), 2, true, this);
                    }
                }
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            tempFilePath = data.getStringExtra("intent_path");
            onlineFlag = "1";
            MediaUploader.getInstance().uploadVideo("pm/images", tempFilePath, 2, true, 1600, 3 * 60 * 1000, this);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            tempFilePath = data.getStringExtra("intent_path");
            onlineFlag = "1";
            MediaUploader.getInstance().uploadVideo("pm/video", tempFilePath, 3, true, 1600, 3 * 60 * 1000, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onDestroy() {
        // Unbinds the view bindings once; Unbinder.EMPTY is skipped.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this);
        }
        // Clearing the handler stops delayed codes such as 21 and 31 from touching views after
        // destruction.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (messageList != null) {
            messageList.release();
        }
        // Pairs with the addMessageListener call at the end of initViews.
        AdapterClient.getInstance().chatManager().removeMessageListener(this);
        if (videoPlayer != null) {
            videoPlayer.N();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatActionEvent event) {
        // Events aimed at another peer are ignored; events with no target, or arriving before the
        // profile loads, are handled.
        if (userData != null && !AppUtils.isEmptyValue(event.getTargetUserId()) && !event.getTargetUserId().equals(userData.getUserInfo().getUserId())) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Actions: 1 opens the relation and shows settings, 2 closes the chat, 3 handles
                // low balance, 5 and 6 show a rejection or failure toast and redraw, 8 shows the
                // event's text, 9 hides the more menu, 10 restores the input text and redraws, 12
                // redraws and hides the menu, 13 records that a message reached the peer, 14
                // redraws for a new message.
                if (event.getAction() == 1) {
                    if (userData == null) return;
                    userData.getUserInfo().setIsTalkRelation(1);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else if (event.getAction() == 2) {
                    activity.finish();
                } else if (event.getAction() == 3) {
                    if (userData == null) return;
                    // Low balance: a VIP user gets a local notice message in the chat, a non-VIP
                    // user gets the recharge dialog.
                    if (MyApplication.getInstance().getUserInfo().getVip() > 0) {
                        ChatMessageFactory.createInsufficientMessage(chatUserId, "当前余额不足，请充值延续这段缘分", null, buildEaseUser());
                    } else {
                        if (getActivity() == null) return;
                        showNoDiamondDialog(false);
                    }
                } else if (event.getAction() == 5) {
                    showToast("您的内容涉嫌违规，请重新编辑");
                    messageList.refreshAdapter();
                } else if (event.getAction() == 6) {
                    showToast("内容发送失败，请重新发送");
                    messageList.refreshAdapter();
                } else if (event.getAction() == 7) {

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
                } else if (event.getAction() == 13) {
                    if (userData == null) return;
                    userData.setHasSendToTarget(1);
                } else if (event.getAction() == 14) {
                    messageList.notifyNewMessage();
                }
            }
        });
    }

    @Override
    public void onMessageChange(AdapterMessage message) {
        if (StringUtils.isEmptyOrNull(chatUserId)) return;
        // Only changes in this chat matter; each stored message with the same id is replaced and
        // the list redrawn.
        if (chatUserId.equals(message.getFrom()) || chatUserId.equals(message.getTo())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < messages.size(); i++) {
                        AdapterMessage dbMessage = messages.get(i);
                        if (dbMessage.getMsgId().equals(message.getMsgId())) {
                            messages.set(i, message);
                            messageList.refreshAdapter();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onMessageDelete(List<AdapterMessage> messages) {
        // The parameter hides the field, so the field is reached through EaseChatFragment.this.
        // Each deleted id removes its first match, and the list is redrawn once, only if something
        // was removed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean refresh = false;
                for (AdapterMessage deleteMessage : messages) {
                    Iterator iterator = EaseChatFragment.this.messages.iterator();
                    while (iterator.hasNext()) {
                        AdapterMessage dbMessage = (AdapterMessage) iterator.next();
                        if (dbMessage.getMsgId().equals(deleteMessage.getMsgId())) {
                            iterator.remove();
                            refresh = true;
                            break;
                        }
                    }
                }

                if (refresh) messageList.refreshAdapter();
            }
        });
    }

    @Override
    public void onMessageReceived(List<AdapterMessage> messages) {
        // Batches that arrive before the conversation loads are dropped.
        if (conversation == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdapterMessage message : messages) {
                    // Live-group messages are skipped; the rest of the batch is still handled.
                    if (message.getIntAttribute("in_live_group", 0) == 1) {
                        continue;
                    }

                    // System command messages carry a JSON body whose from_user_id must be this
                    // peer: "remove_friend" marks the relation removed (code 8),
                    // "remove_pm_record" closes the chat (code 2). Parse errors are ignored, and
                    // the command never enters the list.
                    if (message.getFrom().equals("system_cmd")) {
                        String platformData = message.getStringAttribute("message_content", "");
                        try {
                            JSONObject jsonObject = new JSONObject(platformData);
                            String fromUserId = JsonUtils.getString(jsonObject, "from_user_id", "");
                            if (chatUserId.replace("co.user.", "").equals(fromUserId)) {
                                String action = message.getStringAttribute("action", "");
                                if ("remove_friend".equals(action)) {
                                    messageHandler.sendEmptyMessage(8);
                                } else if ("remove_pm_record".equals(action)) {
                                    messageHandler.sendEmptyMessage(2);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        continue;
                    }

                    if (message.getTo().equals(chatUserId) || message.getFrom().equals(chatUserId)) {
                        // A cmd message is skipped; the rest of the batch is still handled.
                        if ("cmd".equals(message.getStringAttribute("message_type", "text"))) {
                            continue;
                        }

                        // An intimacy attribute on an incoming message can only raise intimacy; a
                        // read failure is logged and the message is still added.
                        try {
                            onIntimacyLoaded(AppUtils.parseIntimacy(message.getStringAttribute("intimacy")));
                        } catch (AdapterException e) {
                            e.printStackTrace();
                        }
                        EaseChatFragment.this.messages.add(message);
                        messageList.notifyNewMessage();

                        // Messages shown on an open chat are marked read at once, so unread counts
                        // do not grow here.
                        AdapterClient.getInstance().chatManager().markAllMessagesAsRead(chatUserId);

                        if (message.getType() == AdapterMessage.Type.TXT) {
                            try {
                                String type = message.getStringAttribute("message_type");
                                // Gift messages with an animation url play it when they arrive.
                                if ("gift".equals(type)) {
                                    String content = null;
                                    try {
                                        content = message.getStringAttribute("message_content");
                                    } catch (AdapterException e) {
                                        e.printStackTrace();
                                    }
                                    if (!StringUtils.isEmptyOrNull(content)) {
                                        EaseGift easeGift = new Gson().fromJson(content, EaseGift.class);
                                        if (!StringUtils.isEmptyOrNull(easeGift.getCartoonUrl())) {
                                            playCartoon(easeGift.getCartoonUrl());
                                        }
                                    }
                                }

                                // A sex-2 user reloads the diamond balance after each text from a
                                // non-system peer.
                                UserData userInfo = MyApplication.getInstance().getUserData();
                                if (!AppUtils.isSystemAccount(chatUserId.replace("co.user.", "")) && userInfo.getUserInfo().getSex() == 2) {
                                    presenter.loadDiamondBalance();
                                }
                            } catch (AdapterException e) {
                                e.printStackTrace();
                            }
                        } else if (message.getType() == AdapterMessage.Type.VOICE) {
                            // After a voice message the local user's balance is lowered by 1
                            // diamond in the app data, only while a peer profile is loaded.
                            UserData userInfo = MyApplication.getInstance().getUserData();
                            if (userData != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String balance = AppUtils.subtractDiamond(userInfo.getUserInfo().getAssetDiamond(), "1");
                                        userInfo.getUserInfo().setAssetDiamond(balance);
                                        MyApplication.getInstance().setUserData(userInfo);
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
    public void onMessageSend(AdapterMessage message) {
        if (message.getFrom().equals(chatUserId) || message.getTo().equals(chatUserId)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first message of an empty list is preceded by a safety tip, except with
                    // customer service.
                    if (messages.size() == 0 && !isCustomerService()) {
                        messages.add(ChatMessageFactory.createTipMessage("tips: 谨防诱导打赏和网络诈骗，注意隐私和财产安全；一切以投资、理财、炒币、色情引诱等理由，要求加微信或者其他三方软件立即举报。", null));
                    }

                    messages.add(message);
                    messageList.notifyNewMessage();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the activity while paused and drops any queued history reload.
        ChatManager.getInstance().removeActivity(getActivity());
        uiHandler.removeCallbacksAndMessages(null);
        videoPlayer.d();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws an initialised list, reloads the balance and reloads the peer
        // profile, which reruns onUserInfo.
        if (chatReady) messageList.refreshAdapter();
        presenter.loadDiamondBalance();
        presenter.loadUserInfo(chatUserId.replace("co.user.", ""));
        ChatManager.getInstance().addActivity(getActivity());
        videoPlayer.L(false);
        // The presenter check comes after it has already been used above.
        if (presenter == null) {
            activity.finish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields; onDestroy releases them through this unbinder.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onBalanceInsufficient() {
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    public void finishIfNoInput() {
        // The close button leaves only when the input is empty, so a half-typed message is not
        // lost by accident.
        if (inputMenu.isEmpty()) {
            getActivity().finish();
        }
    }

    /**
     * 初始的 加载 消息
     */
    protected void loadInitialMessages() {
        // All messages are marked read before loading, so the conversation fetched below usually
        // reports no unread messages.
        AdapterClient.getInstance().chatManager().markAllMessagesAsRead(chatUserId);

        showLoadingDialog("加载中...");

        // Window for the initial read: the lesser of the seconds since login and the configured
        // maximum. Logged in 300 s ago with a maximum of 86400 gives 300.
        long since = Math.min((System.currentTimeMillis() - MyApplication.getInstance().getLoginTime()) / 1000, MyApplication.getInstance().getVersionData().getSyncRemoteMessageMaxSeconds());
        AdapterClient.getInstance().chatManager().loadMoreOldMsgFromDB(chatUserId, oldestMessage, pageSize, since, new AdapterValueCallback<List<AdapterMessage>>() {
            @Override
            public void onSuccess(List<AdapterMessage> adapterMessages) {
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setMsgList hands the shared list to the widget before it is filled, so
                        // inserts below appear through notifyNewMessage.
                        dismissLoadingDialog();
                        messageList.setMsgList(messages);
                        if (adapterMessages != null && adapterMessages.size() > 0) {
                            // Element 0 of the page is kept as the cursor for the next page. The
                            // page, oldest first, goes in front of the messages already
                            // shown.
                            oldestMessage = adapterMessages.get(0);
                            messages.addAll(0, adapterMessages);
                            if (!isCustomerService()) {
                                messages.add(ChatMessageFactory.createTipMessage("tips: 谨防诱导打赏和网络诈骗，注意隐私和财产安全；一切以投资、理财、炒币、色情引诱等理由，要求加微信或者其他三方软件立即举报。", null));
                            }
                            messageList.notifyNewMessage();
                            // A short first page ends paging; a full page of pageSize keeps it
                            // open.
                            if (adapterMessages.size() < pageSize) {
                                hasMoreHistory = false;
                            } else {
                                hasMoreHistory = true;
                            }
                        } else {
                            // An empty history also ends paging; customer-service chats get a help
                            // tip in its place.
                            hasMoreHistory = false;

                            if (isCustomerService()) {
                                ChatMessageFactory.createWechatTip(chatUserId.replace("co.user.", ""), "联系微信充值助手，添加助手微信好友后，根据提示完成微信充值", null, buildEaseUser());
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // A read failure shows the code and message and closes the screen.
                if (getActivity() == null) return;

                showToast("code:" + code + " " + message);
                getActivity().finish();
            }
        });
        // Fetched in parallel with the history; the member cache takes the conversation only when
        // it has no unread messages.
        AdapterClient.getInstance().chatManager().getConversation(chatUserId, new AdapterValueCallback<AdapterConversation>() {
            @Override
            public void onSuccess(AdapterConversation conversation1) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        conversation = conversation1;
                        if (conversation.getUnreadMsgCount() == 0) {
                            MemberCache.getInstance().cacheConversation(conversation1);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (getActivity() == null) return;

                showToast("code:" + code + " " + message);
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化消息列表
     */
    protected void setupMessageList() {
        // List options come from the host callback, or null when none was set.
        messageList.init(chatUserId, callback != null ? callback.getChatOptions() : null, null);
        setupItemClick();

        // Touching the list hides the keyboard and folds the menus; returning false leaves
        // scrolling and clicks to the list.
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                inputMenu.collapseMenus();
                return false;
            }
        });

        chatReady = true;
    }

    /**
     * 打开相册
     */
    public void pickImageFromGallery(boolean single) {
        // Needs storage permission; a denial does nothing. Single mode allows one image and multi
        // mode up to 6 items, and the picker returns through request 96.
        PermissionRequester.requestFromFragment(EaseChatFragment.this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaPickerBuilder builder = MediaPickerBuilder.getInstance();
                builder.setBackButtonText("返回")
                        .setShowImages(true)
                        .setShowVideos(uploadType == 0)
                        .setCropEnabled(true)
                        .setShowVideos(!single)
                        .setMultiSelect(!single)
                        .setMinVideoDuration(uploadType == 1 ? 10000L : 0)
                        .setMaxVideoDuration(uploadType == 1 ? 60000L : 5 * 60 * 1000)
                        .setMaxCount(single ? 1 : 6)
                        .setFinishOnSelect(true)
                        .setCallback(new MediaPickerCallback());

                Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                startActivityForResult(intent, 96);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onReportUser() {
        if (userData != null) {
            // Forwards the peer's id to the host's user-clicked hook.
            callback.onUserClicked(userData.getUserInfo().getUserId());
        }
    }

    protected void startVoiceRecord(String voicePath, int voiceDuration) {
        // Without a presenter the screen closes and nothing is uploaded.
        if (presenter == null) {
            activity.finish();
            return;
        }

        // Stores the path and duration for sendMediaMessage, switches it to the voice branch and
        // marks the upload as not camera-made.
        this.voicePath = voicePath;
        this.voiceDuration = voiceDuration;
        uploadType = 3;
        onlineFlag = "0";
        MediaUploader.getInstance().uploadVoice("pm/voice", voicePath, 1, this);
    }

    public void setChatCallback(ChatCallback chatCallback) {
        this.callback = chatCallback;
    }

    @Override
    public void onOperationError(String error) {
        showToast(error);
    }

    @Override
    protected void initViews() {
        if (StringUtils.isEmptyOrNull(chatUserId)) {
            activity.finish();
            return;
        }

        // Views looked up by hand, unlike the @BindView fields bound in onViewCreated; everything
        // below depends on them.
        nicknameView = getView().findViewById(R.id.name_view);
        intimacyLayout = getView().findViewById(R.id.intimacy_layout);
        closeLayout = getView().findViewById(R.id.iv_close);
        settingsLayout = getView().findViewById(R.id.iv_more);
        voiceRecorderView = getView().findViewById(R.id.voice_recorder);
        messageList = getView().findViewById(R.id.message_list);
        listView = messageList.getListView();
        inputMenu = getView().findViewById(R.id.input_menu);
        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.InputMenuListener() {
            @Override
            public void onSendText(String content) {
                // Text is trimmed and ignored when empty; the account check and checkCanSend must
                // pass before a message is created.
                if (!AccountCheck.isValid()) return;

                String send_content = content.trim();
                if (send_content.length() < 1) {
                    return;
                }

                if (!checkCanSend()) {
                    return;
                }

                // The local message is created first so its id can go into the payload sent
                // through sendMessageToServer.
                ChatMessageFactory.createTextMessage(chatUserId, send_content, new AdapterValueCallback<AdapterMessage>() {
                    @Override
                    public void onSuccess(AdapterMessage adapterMessage) {
                        JSONObject contentJson = new JSONObject();
                        String content = null;
                        try {
                            contentJson.put("im_type", "tim");
                            contentJson.put("message_id", adapterMessage.getMsgId());
                            contentJson.put("message_type", "text");
                            JSONObject msgJson = new JSONObject();
                            msgJson.put("text", send_content);
                            contentJson.put("message_content", msgJson);
                            content = contentJson.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendMessageToServer(send_content, adapterMessage, content);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                }, buildEaseUser());
            }

            @Override
            public boolean onVoiceBtnClicked() {
                // Returns true only when recording may start. Without microphone permission it
                // asks for it and returns false even if it is granted, so the user presses again.
                if (ContextCompat.checkSelfPermission(getActivity(), PermissionGroups.recordAudioPermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.request(getActivity(), "语音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied() {
                            DialogHelper.createAlertDialog(activity, "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                        }

                        private void openSettings(DialogInterface dialog, int which) {
                            AppUtils.openAppSettings(activity);
                            dialog.dismiss();
                        }
                    });
                    return false;
                } else {
                    // After permission: checkCanSend, voice verification for a sex-2 user, the
                    // block period after removal, then the voice intimacy unlock.
                    if (!checkCanSend()) {
                        return false;
                    }

                    if (MyApplication.getInstance().getUserInfo().getSex() == 2 && MyApplication.getInstance().getUserInfo().getIsVoiceOpen() == 0) {
                        showToast("请在【我的】页面完成\"声音认证\"");
                        return false;
                    }

                    if (userData.getInDeleteRelationBlock() == 1) {
                        ChatActionEvent chatActionEvent = new ChatActionEvent(8);
                        chatActionEvent.setMessage("解除关系72小时内，无法发起互动");
                        EventDispatcher.getDefault().post(chatActionEvent);
                        return false;
                    }

                    if (!checkIntimacyUnlock(1)) {
                        return false;
                    }

                    return true;
                }
            }

            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onEmojiClicked(EaseEmojicon emojicon) {

            }

            @Override
            public void onMoreMenuClicked(int type) {
                // Menu types as built by buildMoreMenu: 1 media sheet, 2 voice call, 3 gift, 4
                // video call, 5 game voice, 6 skills, 7 wish list.
                switch (type) {
                    case 1:
                        if (getActivity() == null) return;
                        if (!checkCanSend()) {
                            return;
                        }
                        CameraDialogFragment cameraDialogFragment = CameraDialogFragment.newInstance(chatUserId);
                        cameraDialogFragment.show(getChildFragmentManager(), "CameraDialogFragment");
                        cameraDialogFragment.setActionListener(new CameraDialogFragment.ActionListener() {
                            @Override
                            public void onFirstOption() {
                                if (MyApplication.getInstance().isPending()) {
                                    showToast("通话中，请稍后再试");
                                    return;
                                }

                                if (MyApplication.getInstance().hasUnreadMessages()) {
                                    showToast("直播中，请稍后再试");
                                    return;
                                }

                                if (!checkIntimacyUnlock(3)) {
                                    return;
                                }

                                PermissionRequester.request(getActivity(), "拍照功能需要手机的相机权限", PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        uploadType = 0;
                                        openCameraForResult(false);
                                    }

                                    @Override
                                    public void onDenied() {
                                        DialogHelper.createAlertDialog(activity, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                                    }

                                    private void openSettings(DialogInterface dialog, int which) {
                                        AppUtils.openAppSettings(activity);
                                        dialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onSecondOption() {
                                if (!checkIntimacyUnlock(2)) {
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

                                PermissionRequester.request(getActivity(), "拍照功能需要手机的相机权限", PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        uploadType = 0;
                                        openCameraForResult(true);
                                    }

                                    @Override
                                    public void onDenied() {
                                        DialogHelper.createAlertDialog(activity, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                                    }

                                    private void openSettings(DialogInterface dialog, int which) {
                                        AppUtils.openAppSettings(activity);
                                        dialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onThirdOption() {
                                if (!checkIntimacyUnlock(2)) {
                                    return;
                                }

                                uploadType = 0;
                                pickImageFromGallery(true);
                            }

                            @Override
                            public void onFourthOption() {
                                if (!checkIntimacyUnlock(3)) {
                                    return;
                                }

                                uploadType = 0;
                                pickImageFromGallery(false);
                            }
                        });
                        break;
                    case 2:
                        startCall(false, null);
                        break;
                    case 3:
                        if (getActivity() == null) return;
                        if (!checkCanSend()) {
                            return;
                        }
                        // Gift rules: a sex-1 user needs VIP or gets the recharge offer; otherwise
                        // the peer may not be a sex-1 user without VIP. fromType is resolved first
                        // because the gift dialog receives it.
                        String userId = chatUserId.replace("co.user.", "");
                        updateFromType();
                        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                            if (MyApplication.getInstance().getUserInfo().getVip() == 0) {
                                new TwoButtonDialog(getActivity(), () -> RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment")).show();
                                return;
                            }
                        } else {
                            if (userData.getUserInfo().getSex() == 1 && userData.getUserInfo().getVip() == 0) {
                                showToast("非VIP男用户无法接收礼物");
                                return;
                            }
                        }
                        GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstanceWithEaseUser(userId, userId, 1, true, fromType, platformId, buildEaseUser());
                        giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                            @Override
                            public void onDismissRequested() {
                                RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                                rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                            }

                            @Override
                            public void onSendGift(GiftTemplateData gift, int quantity, GiftSendData result) {
                                // For a sex-1 sender the intimacy from the gift result can raise
                                // the local value.
                                if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                                    onIntimacyLoaded(AppUtils.intimacyToInt(result.getIntimacy()));
                                }
                            }
                        });
                        giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
                        break;
                    case 4:
                        startVideoChat();
                        break;
                    case 5:
                        startCall(true, null);
                        break;
                    case 6:
                        // A chosen skill starts a voice call that carries its id, name and price.
                        SkillDialogFragment skillDialogFragment = SkillDialogFragment.newInstance(chatUserId.replace("co.user.", ""));
                        skillDialogFragment.setListener(new SkillDialogFragment.SkillSelectListener() {
                            @Override
                            public void onSkillSelected(SkillData skillData) {
                                startCall(false, skillData);
                            }
                        });
                        skillDialogFragment.show(getChildFragmentManager());
                        break;
                    case 7:
                        // The wish list needs a profile; sending a wish gift redraws the list.
                        if (userData == null) return;
                        if (getActivity() == null) return;

                        WishListDialogFragment fragment = WishListDialogFragment.newInstance(chatUserId.replace("co.user.", ""));
                        fragment.setGiftSentListener(new WishListDialogFragment.GiftSentListener() {
                            @Override
                            public void onFinished() {
                                messageList.notifyNewMessage();
                            }
                        });
                        fragment.show(getChildFragmentManager());
                        break;
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder view handles the press itself; a finished recording starts the
                // voice upload.
                return voiceRecorderView.onTouchRecord(v, event, new EaseVoiceRecorderView.RecordCallback() {
                    @Override
                    public void onRecordFinished(String path, int duration) {
                        startVoiceRecord(path, duration);
                    }
                });
            }

            @Override
            public void onHeartBeatClicked() {
                HeartbeatChallengeFragment heartbeatChallengeFragment = HeartbeatChallengeFragment.newInstance(chatUserId.replace("co.user.", ""), platformId);
                heartbeatChallengeFragment.show(getChildFragmentManager());
            }

            @Override
            public void onDiceClicked() {
                if (!checkCanSend()) {
                    return;
                }

                Random random = new Random();
                // Dice value is 1 to 6. The message id is a timestamp because no local message
                // exists yet; onAccostSent adds the local message once the presenter accepts skill
                // "5".
                int value = random.nextInt(6) + 1;

                JSONObject contentJson = new JSONObject();
                String content = null;
                try {
                    contentJson.put("im_type", "tim");
                    contentJson.put("message_id", String.valueOf(System.currentTimeMillis()));
                    contentJson.put("message_type", "skill");
                    JSONObject msgJson = new JSONObject();
                    msgJson.put("skill_type", "interaction_dice");
                    msgJson.put("male_number", String.valueOf(value));
                    msgJson.put("female_number", String.valueOf(1));
                    contentJson.put("message_content", msgJson);
                    content = contentJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                updateFromType();
                presenter.sendAccost(chatUserId.replace("co.user.", ""), "5", content, value, fromType);
            }

            @Override
            public void onFingerClicked() {
                if (!checkCanSend()) {
                    return;
                }

                Random random = new Random();
                // Finger-guess value is 0 to 2, sent as skill "7".
                int value = random.nextInt(3);
                JSONObject contentJson = new JSONObject();
                String content = null;
                try {
                    contentJson.put("im_type", "tim");
                    contentJson.put("message_id", String.valueOf(System.currentTimeMillis()));
                    contentJson.put("message_type", "skill");
                    JSONObject msgJson = new JSONObject();
                    msgJson.put("skill_type", "finger_guess");
                    msgJson.put("finger_number", String.valueOf(value));
                    contentJson.put("message_content", msgJson);
                    content = contentJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                updateFromType();
                presenter.sendAccost(chatUserId.replace("co.user.", ""), "7", content, value, fromType);
            }
        });
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(com.imadapter.easeui.R.color.holo_blue_bright, com.imadapter.easeui.R.color.holo_green_light, com.imadapter.easeui.R.color.holo_orange_light, com.imadapter.easeui.R.color.holo_red_light);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The keyboard starts hidden, which hideSoftInput also checks against.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        VersionData versionData = MyApplication.getInstance().getVersionData();
        // Banner: system accounts get the feedback image, customer service gets its tip image, and
        // other chats get the configured notice bar when its switch is 1.
        if (AppUtils.isSystemAccount(chatUserId.replace("co.user.", ""))) {
            layoutWarn.setVisibility(View.VISIBLE);
            ImageLoader.setResource(layoutWarn, R.mipmap.moment_help_and_feedback);
        } else if (isCustomerService()) {
            layoutWarn.setVisibility(View.VISIBLE);
            ImageLoader.setResource(layoutWarn, R.mipmap.bg_chat_wechat_tip);
        } else if (versionData != null) {
            Gson gson = new Gson();
            SystemBarData barData = gson.fromJson(versionData.getSystemNotificationBarContent(), SystemBarData.class);
            if (barData.getIsPmSystemNotificationOpen() == 1) {
                layoutWarn.setVisibility(View.VISIBLE);
                ImageLoader.setText(layoutWarn, barData.getPmSystemNotificationTitle());
                // A link is attached only when the url is neither null nor the text "null".
                if (barData.getPmSystemNotificationUrl() != null && !"null".equals(barData.getPmSystemNotificationUrl())) {
                    layoutWarn.setOnClickListener(view -> openSystemNotification(barData, view));
                }
            } else {
                layoutWarn.setVisibility(View.GONE);
            }
        }

        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 2:
                        showToast("对方已与你解除聊天关系");
                        activity.finish();
                        break;
                    case 3:
                        dismissProgress();
                        dismissUploadDialog();
                        break;
                    case 4:
                        break;
                    case 7:
                        inputMenu.hideMoreMenu();
                        break;
                    case 8:
                        // Code 8 clears the relation, sets the stored intimacy to 0 and starts the
                        // removal block, so sends are refused until a fresh profile arrives.
                        userData.getUserInfo().setIsTalkRelation(0);
                        userData.getUserInfo().setIntimacy(0.0);
                        userData.setInDeleteRelationBlock(1);
                        messageList.refreshAdapter();
                        break;
                    case 20:
                        cartoonImg.setVisibility(View.VISIBLE);
                        ImageLoader.loadCartoon(cartoonImg, msg.getData().getString("url"), new ImageLoader.CartoonLoadCallback() {
                            @Override
                            public void onLoaded() {
                                // The loop limit is applied 1 second after loading, through code
                                // 21.
                                messageHandler.sendEmptyMessageDelayed(21, 1000);
                            }
                        });
                        break;
                    case 21:
                        Drawable drawable = cartoonImg.getDrawable();
                        if (drawable instanceof APNGDrawable) {
                            APNGDrawable outDrawable = (APNGDrawable) drawable;
                            // Limits the animation to one loop and hides the view when it ends;
                            // other drawable types stay visible.
                            outDrawable.setLoopLimit(1);
                            outDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    if (cartoonImg != null) {
                                        cartoonImg.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    case 31:
                        // 按标题栏两侧和等级图标的宽度限制昵称的最大宽度
                        int width = AppUtils.getScreenWidth(MyApplication.getInstance());
                        // Reserves twice the wider side of the title bar, plus each visible badge
                        // and its gap. Example at density 3: sides 120 and 150 give 300, a 60 px
                        // friend badge adds 72, a 90 px VIP badge adds 108, so a 1080 px screen
                        // allows 600 px.
                        int second = 2 * (closeLayout.getWidth() > titleRightView.getWidth() ? closeLayout.getWidth() : titleRightView.getWidth());
                        if (friendLevelImg.getWidth() != 0) {
                            second += friendLevelImg.getWidth() + AppUtils.dpToPx(MyApplication.getInstance(), 4);
                        }
                        if (userVipView.getWidth() != 0) {
                            second += userVipView.getWidth() + AppUtils.dpToPx(MyApplication.getInstance(), 6);
                        }
                        if (userCharmView.getWidth() != 0) {
                            second += userCharmView.getWidth() + AppUtils.dpToPx(MyApplication.getInstance(), 6);
                        }
                        nicknameView.setMaxWidth(width - second);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // Live messages start flowing only now, after the handler exists; onDestroy removes this
        // listener.
        AdapterClient.getInstance().chatManager().addMessageListener(this);

        // Sex-1 users load the peer's wish list; a non-empty result adds the wish entry through
        // onWishList.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            presenter.loadWishList(chatUserId.replace("co.user.", ""));
        }
    }

    @Override
    public void onUploadFailed(int type, String errorMessage, boolean needTips, int uploadType, String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled upload fails quietly. Otherwise, when asked, a status message is
                // sent with an image flag for type 2, then the dialog closes and the error is
                // shown.
                if (uploadCancelled) return;
                if (needTips) {
                    if (type == 2) {
                        ChatMessageFactory.sendCallStatus(true, chatUserId, path, "0", 2, null, null);
                    } else {
                        ChatMessageFactory.sendCallStatus(false, chatUserId, path, "0", 2, null, null);
                    }
                }

                dismissUploadDialog();
                showToast(errorMessage);
            }
        });
        // Camera temp files are deleted even after a cancel, since this runs outside the posted
        // block.
        if ("1".equals(onlineFlag)) {
            deleteTempFile();
        }
    }

    /**
     * 设置事件
     */
    protected void setupItemClick() {
        messageList.setItemClickListener(new EaseChatMessageList.ChatItemListener() {
            @Override
            public boolean onItemClick(AdapterMessage message) {
                // Text-type messages carry the media kind, JSON content and send_time as
                // attributes; all TXT clicks count as handled.
                if (message.getType() == AdapterMessage.Type.TXT) {
                    String type = "text";
                    String localUrl = "";
                    String downUrl = "";
                    try {
                        type = message.getStringAttribute("message_type");
                        localUrl = message.getStringAttribute("message_content");
                        downUrl = message.getStringAttribute("send_time");
                    } catch (AdapterException e) {
                        e.printStackTrace();
                    }
                    if (type.contains("image")) {
                        // && binds tighter than ||. The viewer opens for an own sent message whose
                        // flag is "2", or for any message without a send_time (one that carries it
                        // is expired, and its row shows the placeholder).
                        if (message.direct() == AdapterMessage.Direct.SEND && "2".equals(ChatMessageFactory.getMessageFlag(message)) || !AppUtils.hasValue(downUrl)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(localUrl);
                            } catch (JSONException e) {

                            }
                            String imageUrl = JsonUtils.getString(jsonObject, "url", "");
                            VideoActivity.launchWithVideoUrlAndType(getActivity(), imageUrl, 0);
                        }
                    } else if (type.contains("video")) {
                        // Videos only open without a send_time; one that carries it is expired.
                        if (!AppUtils.hasValue(downUrl)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(localUrl);
                            } catch (JSONException e) {
                            }
                            String videoUrl = JsonUtils.getString(jsonObject, "url", "");
                            VideoActivity.launchWithVideoUrlAndType(getActivity(), videoUrl, 1);
                        }
                    } else if ("gift".equals(type)) {
                        EaseGift easeGift = new Gson().fromJson(localUrl, EaseGift.class);
                        if (!StringUtils.isEmptyOrNull(easeGift.getCartoonUrl())) {
                            playCartoon(easeGift.getCartoonUrl());
                        }
                    }
                    return true;
                } else if (message.getType() == AdapterMessage.Type.VOICE) {
                    // Voice clicks are left to the host, whose result becomes the click result.
                    return callback.onVoiceMessageClicked(message);
                }

                return false;
            }

            @Override
            public void onMessageSelected(AdapterMessage message) {
                // Kept here, then passed to the host when a callback is set.
                selectedMessage = message;
                if (callback != null) {
                    callback.onMessageSelected(message);
                }
            }

            @Override
            public void onUserClicked(String userId) {
                if (callback != null) {
                    callback.onUserClicked(userId);
                }
            }
        });

    }

    @Subscribe
    public void onEvent(RelationBlockEvent event) {
        if (userData != null) {
            throw null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRefreshEvent event) {
        // Refreshes unless the event names this peer; events for other users or with no id redraw
        // the list.
        if (userData != null && !AppUtils.isEmptyValue(event.getUserId()) && event.getUserId().equals(userData.getUserInfo().getUserId())) {
            return;
        }
        messageList.notifyNewMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntimacyChangeEvent event) {
        // Only intimacy changes for this peer are applied, through the same only-increase rule.
        if (userData != null && userData.getUserInfo().getUserId().equals(event.getUserId())) {
            onIntimacyLoaded(event.getIntimacy());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsufficientBalanceEvent event) {
        // Handles only this peer's events whose message has the low-balance text; VIP users get an
        // in-chat notice and others the recharge dialog.
        if (userData != null && userData.getUserInfo().getUserId().equals(event.getUserId()) && event.getMessage().contains("余额不足") && userData != null) {
            if (MyApplication.getInstance().getUserInfo().getVip() > 0) {
                ChatMessageFactory.createInsufficientMessage(chatUserId, "当前余额不足，请充值延续这段缘分", null, buildEaseUser());
            } else {
                if (getActivity() == null) return;
                showNoDiamondDialog(false);
            }
        }
    }

    @Subscribe
    public void onEvent(AnimationEvent event) {
        // Marks the message with a local "hasAnimation" flag.
        event.getMessage().setLocalAttribute("hasAnimation", true);
    }

    @Subscribe
    public void onEvent(ConversationRefreshEvent event) {
        // Reloads the balance when the fragment is attached and has a presenter.
        if (getActivity() == null) return;

        if (presenter != null) {
            presenter.loadDiamondBalance();
        }
    }

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        if (getActivity() == null) return;

        // Shows a reward dialog with the event's amount when the fragment is attached.
        if (presenter != null) {
            new DiamondRewardDialog(getActivity(), String.valueOf(event.getAmount())).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewcomerData newcomerData) {
        // Sex-2 users ignore these; dialog type 1 offers a voice call whose onCancel callback
        // starts a call to the newcomer with kinds 9 and 12.
        if (MyApplication.getInstance().getUserInfo().getSex() == 2) return;

        if (newcomerData.getDialogType() == 1) {
            DialogPushVoiceCallFemaleDialogFragment dialogFragment = new DialogPushVoiceCallFemaleDialogFragment();
            dialogFragment.setNewcomerData(newcomerData);
            dialogFragment.setActionListener(new DialogPushVoiceCallFemaleDialogFragment.DialogActionListener() {
                @Override
                public void onCancel() {
                    EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, "co.user." + newcomerData.getUserId(), null, VoiceCallActivity.class, 9, 12, true);
                }
            });
            dialogFragment.show(getChildFragmentManager(), "DialogPushVoiceCallFemaleDialogFragment");
        }
    }

    /**
     * Hooks for the host: getChatOptions feeds messageList.init, onVoiceMessageClicked decides
     * voice clicks, and onUserClicked serves avatar clicks and onReportUser.
     */
    public interface ChatCallback {
        void onMessageSelected(AdapterMessage message);

        boolean onVoiceMessageClicked(AdapterMessage message);

        MessageProvider getChatOptions();

        void onUserClicked(String userId);
    }
}
