/*
 * Shows a vertical pager of user videos and lets the viewer start a paid video call with the user
 * on screen. initView builds the pager and adapter and asks the presenter for the list, which
 * comes back through showVideoUsers or showError; both stop the refresh spinner. Page changes,
 * pause and resume drive the players by finding bound view holders in the pager's inner
 * RecyclerView. A call runs from a gift tap through checkVipAndCall and startVideoCall2 to
 * requestCameraAndCall, and the peer id stored in targetCallId is read both when dialling and by
 * the call-event handler.
 */
package com.norviza.clubprogram.view.community.activity;

import app.util.AppUtils;
import app.util.ConstantPrefs;
import app.util.DialogHelper;
import app.util.PermissionGroups;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.imadapter.chat.AdapterClient;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easeui.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.VideoUserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.community.adapter.VideoShowViewPagerAdapter;
import com.norviza.clubprogram.view.community.holder.RecyclerVideoShowItemNormalHolder;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.dialog.TwoButtonDialog;
import app.community.VideoUserPresenter;
import app.community.VideoUserView;

import permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.CallEventMessage;

import player.VideoPlayer;

import beauty.AppGlobal;

import config.AppConfig;

/**
 * 短视频列表页面
 */
public class VideoShowActivity extends BaseMvpActivity<VideoUserPresenter> implements VideoUserView {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    @BindView(R.id.left_tv)
    TextView leftTV;
    @BindView(R.id.tipsLayout)
    FrameLayout tipsLayout;

    VideoShowViewPagerAdapter videoAdapter;
    /**
     * Set by startVideoCall2 before the permission request. requestCameraAndCall dials this id and
     * onEvent matches call events against it, so it must be assigned first. It is null until the
     * first call attempt.
     */
    private String targetCallId = null; //被叫方的通话号
    /**
     * Holds the last play state an item reported through onPlayStateChanged. resumeCurrentVideo
     * does nothing unless it is true.
     */
    private boolean itemPlaying = false;

    public static boolean autoPlayEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Dials targetCallId, not the passed userData, so the field must already hold the peer. If
     * permission is denied, a dialog offers to open the app's system settings.
     */
    @SuppressLint("CheckResult")
    private void requestCameraAndCall(final VideoUserData userData) {
        PermissionRequester.request(this, "视频功能需要手机的相机权限", PermissionGroups.cameraAndAudioPermissions(), new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限已授予

                // 美颜未正常启动时提示，否则发起视频呼叫
                if (!AppGlobal.beautyEngine.isReady()) {
                    // While the beauty engine is not ready, no call is started and the user only
                    // sees this message.
                    new MessageDialog(VideoShowActivity.this, null, "抱歉美颜功能未能正常启动，请尝试关闭应用后台重新进入，开启美颜后再发起视频哦~").show();
                    return;
                }
                EaseCallKit.getInstance().startVideoCall(targetCallId, null, VideoCallActivity.class, 2, 11);
            }

            @Override
            public void onDenied() {
                DialogHelper.createAlertDialog(VideoShowActivity.this,"去申请权限", "相机权限被你禁止了，无法完成视频功能，是否要去重新设置？", (dialog, which) -> {
                    goToPermissionSettings(dialog, which);
                }).show();
            }

            private void goToPermissionSettings(DialogInterface dialog, int i) {
                AppUtils.openAppSettings(VideoShowActivity.this);
                dialog.dismiss();
            }
        });
    }

    private void showRechargeDialog() {
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        rechargeDialogFragment.show(getSupportFragmentManager(),"RechargeDialogFragment");

    }

    /**
     * The pager's inner RecyclerView is its child 0. Only positions with a bound holder return
     * non-null, so off-screen items are skipped. Each holder is cast to the normal item type.
     */
    private void pauseAllVideos() {
        // 暂停所有视频播放
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                RecyclerVideoShowItemNormalHolder videoHolder = (RecyclerVideoShowItemNormalHolder) holder;
                videoHolder.getVideoPlayer().pause();
            }
        }
    }

    /**
     * The 50 ms delay lets the holder be laid out first. If it is still unbound then, nothing
     * plays and there is no retry.
     */
    private void playVideoAt(int position) {
        // 延迟处理，确保 ViewHolder 已经布局完成
        viewPager2.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    RecyclerVideoShowItemNormalHolder videoHolder = (RecyclerVideoShowItemNormalHolder) holder;
                    videoHolder.getVideoPlayer().play();
                }
            }
        }, 50); // 延迟50ms
    }

    /**
     * Clears the paused flag on every bound holder, not only the current page.
     */
    private void resumeCurrentVideo() {
        // 恢复视频播放
        if (!itemPlaying) {
            return;
        }
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                RecyclerVideoShowItemNormalHolder videoHolder = (RecyclerVideoShowItemNormalHolder) holder;
                videoHolder.getVideoPlayer().setPaused(false);
            }
        }
    }

    /**
     * A pending state or unread messages each block the call with their own toast. The minimum
     * level comes from the version data and falls back to 5 when none is loaded. For example, with
     * level 3, a sex 1 user with vip 2 gets the unlock toast, while vip 3 goes on to
     * startVideoCall2.
     */
    private void checkVipAndCall(VideoUserData userData) {
        if (MyApplication.getInstance().isPending()) {
            showToast("通话中，请稍后再试");
            return;
        }

        if (MyApplication.getInstance().hasUnreadMessages()) {
            showToast("直播中，请稍后再试");
            return;
        }

        VersionData versionData = MyApplication.getInstance().getVersionData();
        int videoChatLevel = 5;
        if (versionData != null) {
            videoChatLevel = versionData.getVideoChatMinVip();
        }
        // getUserInfo() must be non-null here; onGiftClick checks for null, this path does not.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1
                && MyApplication.getInstance().getUserInfo().getVip() < videoChatLevel) { // 禁止
            showToast(videoChatLevel + "级即可解锁视频功能");
        } else {
            startVideoCall2(userData);
        }
    }

    public void refreshVideoList() {
        presenter.loadVideoUsers();
    }

    @Override
    protected VideoUserPresenter createPresenter() {
        return new VideoUserPresenter();
    }

    /**
     * Each check returns early, in this order: no server connection; then, for sex 1, a vip of 0,
     * which offers recharge; then a diamond balance below the video price. Both amounts are
     * strings parsed as doubles, so a non-numeric value throws NumberFormatException. A balance of
     * 30 against a price of 50 opens the shortfall dialog, while 50 against 50 continues.
     */
    public void startVideoCall2(VideoUserData enterParam) {
        if (!AdapterClient.getInstance().isConnected()) {
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();

        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            TwoButtonDialog dialog = new TwoButtonDialog(VideoShowActivity.this, () -> {
                showRechargeDialog();
            });
            dialog.show();
            return;
        }
        // 钻石够不够？
        if (userInfo.getSex() == 1) {
            double diamond = Double.parseDouble(userInfo.getAssetDiamond());
            String price = enterParam.getVideoPrice();
            if (diamond < Double.parseDouble(price)) {
                HoldPartyBalanceNotEnoughDialogFragment rechargeDialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(price, "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatAmount(price) + "钻后发视频");
                rechargeDialogFragment.show(getSupportFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                rechargeDialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                        rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }
                });
                return;
            }
        }

        // For example, user 42 gives co.user.42. The id is stored before the sex 2 check, so
        // targetCallId changes even when that check stops the call.
        String callPeer = String.format("%s%s", "co.user.", Integer.valueOf(enterParam.getUserId()));
        targetCallId = callPeer;

        // 女生未开启私聊视频时提示
        if (userInfo.getSex() == 2 && (userInfo.getIsAcceptVideoChat() == 0)) {
            // For sex 2, an accept-video-chat value of 0 blocks the call with a prompt to turn it
            // on in settings.
            showToast("请在设置页开启私聊视频开关");
        } else {
            requestCameraAndCall(enterParam);
        }
    }

    /**
     * Stopping the spinner here keeps a failed pull-to-refresh from spinning forever. The
     * adapter's current list is left unchanged.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Playback is posted so the pager lays out the new items first, and playVideoAt then adds its
     * own 50 ms delay before playing position 0.
     */
    @Override
    public void showVideoUsers(List<VideoUserData> videoUserDataList) {
        noDataLayout.setVisibility(View.GONE);
        videoAdapter.setVideoList(videoUserDataList);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        viewPager2.post(new Runnable() {
            @Override
            public void run() {
                playVideoAt(0);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setStatusBarLightMode(this, true);
        int statusHeight = AppUtils.getStatusBarHeight(this);
        // The back button is a square of size hw_39, set margin_15 from the left. Its top margin
        // equals the status bar height, so a 72 px bar gives a 72 px margin and keeps it below the
        // bar.
        FrameLayout.LayoutParams backLayoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.hw_39),getResources().getDimensionPixelOffset(R.dimen.hw_39));
        backLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_15),statusHeight,0,0);
        leftTV.setLayoutParams(backLayoutParams);

        videoAdapter = new VideoShowViewPagerAdapter(this, new ArrayList<VideoUserData>(), new RecyclerVideoShowItemNormalHolder.VideoShowItemActionListener() {
            @Override
            public void onPlayStateChanged(boolean isPlay) {
                itemPlaying = isPlay;
            }

            @Override
            public void onProfileClick(VideoUserData videoUserData) {
                if (videoUserData == null) {
                    return;
                }
                UserHomepageActivity.launchFromSource(VideoShowActivity.this, String.valueOf(videoUserData.getUserId()), 11);
            }

            @Override
            public void onGiftClick(VideoUserData videoUserData) {
                if (videoUserData == null) {
                    return;
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                VersionData versionData = MyApplication.getInstance().getVersionData();
                int videoChatLevel = 5;
                if (versionData != null) {
                    videoChatLevel = versionData.getVideoChatMinVip();
                }
                if (userInfo != null && userInfo.getSex() == 1 && (userInfo.getVip() < videoChatLevel)) { // 禁止
                    showToast(videoChatLevel + "级即可解锁视频功能");
                } else {
                    checkVipAndCall(videoUserData);
                }
            }
        });
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setAdapter(videoAdapter);
        // Every player is released before the new page's one starts. On first reaching position 1,
        // the tipForVideoSlide flag is saved and the swipe hint is hidden. Later visits find the
        // flag set and skip this.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                VideoPlayer.releaseAllVideos();
                playVideoAt(position);
                if (position == 1) {
                    // 首次滑到第二个视频后不再显示上划提示
                    if (!ConstantPrefs.getBoolean2("tipForVideoSlide")) {
                        ConstantPrefs.putBoolean("tipForVideoSlide", true);
                        tipsLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        AppConfig.setPlayerType(4);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshVideoList();
            }
        });
        refreshVideoList();
        // Unregistered in onDestroy. onEvent reacts only to events whose call id matches
        // targetCallId.
        EventBus.getDefault().register(this);

        if (ConstantPrefs.getBoolean2("tipForVideoSlide")) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
        }

        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Unregistering comes before the superclass teardown, so no call event is handled during
     * destruction. The players are released last.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        VideoPlayer.releaseAllVideos();
    }


    /**
     * EventBus by default delivers on the posting thread, so the dialog is shown through
     * runOnUiThread. An empty call id or a different peer is ignored. Confirming opens a chat with
     * the last dialled peer.
     */
    @Subscribe
    public void onEvent(CallEventMessage callEventMessage) {
        if (!TextUtils.isEmpty(callEventMessage.getCallId()) && callEventMessage.getCallId().equals(targetCallId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConfirmDialog confirmDialog = new ConfirmDialog(VideoShowActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            ChatActivity.startChatFrom(VideoShowActivity.this, targetCallId, 11);
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "女生正在连麦中，不如先成为好友吧");
                    confirmDialog.setConfirmText("打招呼");
                    confirmDialog.show();
                }
            });
        }
    }

    /**
     * Pauses every bound player when the activity leaves the foreground. onResume undoes this only
     * if an item last reported playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCurrentVideo();
    }
}
