/*
 * Shows a two-column grid of user video cards that reloads from the presenter, auto-plays cards as
 * they scroll, and leads to a profile or a video call. The presenter answers loadVideoUsers
 * through showVideoUsers or showError. showVideoUsers and the scroll listener pass visible
 * positions to ScrollAutoPlayHelper, and pauseAllVideos and resumeVideos walk the bound holders on
 * pause and resume. A gift tap runs a VIP gate, checkVideoCallAllowed, startVideoCall and a
 * camera/audio permission request before EaseCallKit dials callTargetId, and a later
 * CallEventMessage for that same id shows a prompt to chat instead.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.dialog.TwoButtonDialog;
import app.community.VideoUserPresenter;
import app.community.VideoUserView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionGroups;
import app.util.ScrollAutoPlayHelper;
import config.AppConfig;
import app.util.ScreenUtils;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.imadapter.chat.AdapterClient;
import com.imadapter.easecallkit.EaseCallKit;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.VideoUserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.community.adapter.ViewPagerAdapter;
import com.norviza.clubprogram.view.community.holder.RecyclerItemNormalHolder;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.CallEventMessage;

import video.VideoPlayerCache;

import beauty.AppGlobal;

/**
 * 视频广场 Fragment
 */
public class VideoSquareFragment extends BaseMvpFragment<VideoUserPresenter> implements VideoUserView {
    ViewPagerAdapter adapter;
    /**
     * Shared by the scroll listener and showVideoUsers to read the first and last visible
     * positions; it is created in initView, so both rely on initView having run.
     */
    GridLayoutManager layoutManager;
    public static boolean initialized = true;
    /** Whether the square's videos play without sound; the list's mute button flips it. */
    public static boolean isMute = true;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 发起视频通话的对方 IM 账号
     */
    private String callTargetId = null;
    /**
     * The last state a card reported through onPlayStateChanged; resumeVideos does nothing unless
     * it is true, so cards are resumed only if one was playing when the fragment paused.
     */
    private boolean videoPlaying = false;
    /**
     * Set true at the end of initView and false by onPlaybackStopped; onResume resumes videos only
     * while it is true, and no shown code sets it true again after a stop.
     */
    private boolean shouldResumePlayback = false;
    ScrollAutoPlayHelper autoPlayHelper;

    @Override
    protected VideoUserPresenter createPresenter() {
        return new VideoUserPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // Stops the pull-to-refresh spinner so a failed reload does not leave it running.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showVideoUsers(List<VideoUserData> videoUserList) {
        // Hides the empty-state layout for every delivered list, whatever its size.
        noDataLayout.setVisibility(View.GONE);
        adapter.setVideoList(videoUserList);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        // Posted so the grid lays out the new items before visible positions are read; the last
        // argument is the visible span, e.g. first 0 and last 3 give 3, and the helper runs its
        // check after 300 ms.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                autoPlayHelper.postCheck(recyclerView, 300L,
                        firstVisible, lastVisible, lastVisible - firstVisible);
            }
        });
        
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_square;
    }

    @Override
    protected void initListeners() {
        
        
    }

    private void showRechargeDialog() {
        new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * 停止自动恢复播放，并暂停所有视频
     */
    public void onPlaybackStopped() {
        shouldResumePlayback = false;
        pauseAllVideos();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, because registration happens at the end of initView;
        // the shared player cache is released after the base class's teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        VideoPlayerCache.releaseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停所有视频
        pauseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if playback was not stopped through onPlaybackStopped, and resumeVideos
        // also requires that a card was playing.
        if (shouldResumePlayback) resumeVideos();
    }

    /**
     * 滚动RecyclerView到顶部
     */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * 刷新视频用户列表数据
     */
    public void refreshData() {
        // Both the initial load in initView and the swipe gesture come through here; the result
        // arrives in showVideoUsers or showError.
        presenter.loadVideoUsers();
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with an empty list that showVideoUsers replaces; the listener routes card actions
        // back to this fragment.
        adapter = new ViewPagerAdapter(getContext(), new ArrayList<>(),
                new RecyclerItemNormalHolder.ItemActionListener() {
                    @Override
                    public void onPlayStateChanged(boolean isPlaying) {
                        videoPlaying = isPlaying;
                    }

                    @Override
                    public void onProfileClick(VideoUserData data) {
                        if (data == null) {
                            return;
                        }
                        // 跳转到用户个人主页
                        UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(data.getUserId()), 11);
                    }

                    @Override
                    public void onGiftClick(VideoUserData data) {
                        if (data == null) {
                            return;
                        }
                        //vip等级校验
                        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                        // The minimum VIP level comes from the version data and defaults to 5 when
                        // none is loaded. Only users with sex 1 are checked, so at level 5 a VIP 3
                        // user gets the unlock toast and stops, while other users go straight on.
                        VersionData versionData = MyApplication.getInstance().getVersionData();
                        int vipLevel = 5;
                        if (versionData != null) {
                            vipLevel = versionData.getVideoChatMinVip();
                        }
                        if (userInfo != null && userInfo.getSex() == 1) {
                            if (userInfo.getVip() < vipLevel) {
                                showToast(vipLevel + "级即可解锁视频功能");
                                return;
                            }
                        }
                        checkVideoCallAllowed(data);

                    }

                    @Override
                    public void onItemClick(int position) {
                        // Cancels any pending auto-play check and releases every cached player, so
                        // the tapped card is the only one started.
                        autoPlayHelper.cancelPendingCheck();
                        VideoPlayerCache.releaseAll();
                        playVideoAt(position);
                    }
                });
        // 初始化自动播放辅助类
        int playCenter = ScreenUtils.getScreenHeight(getContext()) / 2 - ScreenUtils.dpToPx(getContext(), 200*1f);
        // The two bounds sit 200dp above and below the middle of the screen: if 200dp were 600px
        // on a 2000px screen, playCenter is 1000 - 600 = 400 and playMin is 1000 + 600 = 1600.
        int playMin = ScreenUtils.getScreenHeight(getContext()) / 2 + ScreenUtils.dpToPx(getContext(), 200*1f);
        autoPlayHelper = new ScrollAutoPlayHelper(R.id.fl_player, playCenter, playMin);
        // 创建2列网格布局管理器
        layoutManager = new GridLayoutManager(this.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 添加网格间距装饰器：2列，水平、垂直间距均为10dp
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,
                AppUtils.dpToPx(getContext(), 10),
                AppUtils.dpToPx(getContext(), 10)));


        // 添加滚动监听器，实现自动播放
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                autoPlayHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll step, so the helper always has the current visible
                // range and its span.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                autoPlayHelper.updateVisibleRange(recyclerView, firstVisible, lastVisible, lastVisible - firstVisible);
            }
        });

        AppConfig.setPlayerType(4);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The first load starts before EventBus registration, so onEvent sees only events posted
        // after this point, and resuming playback is enabled only once setup is complete.
        refreshData();
        EventBus.getDefault().register(this);
        shouldResumePlayback = true;
    }

    private void pauseAllVideos(){
        // Only positions with a bound holder return non-null, so off-screen cards are skipped;
        // each holder is cast to RecyclerItemNormalHolder, so the adapter must create only that
        // type.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                RecyclerItemNormalHolder videoHolder = (RecyclerItemNormalHolder) holder;
                videoHolder.getVideoPlayer().onVideoPause();
            }
        }
    }

    private void resumeVideos(){
        // Calls onVideoResume(false) on every bound card, but only when the last reported play
        // state was playing.
        if (!videoPlaying) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                RecyclerItemNormalHolder videoHolder = (RecyclerItemNormalHolder) holder;
                videoHolder.getVideoPlayer().onVideoResume(false);
            }
        }
    }
    @SuppressLint("CheckResult")
    private void requestCameraPermission(final VideoUserData data) {
        // Asks for the camera and audio group with the shown explanation. On grant it dials
        // callTargetId rather than data, so startVideoCall must set that id before calling here.
        PermissionRequester.request(this,
                "视频功能需要手机的相机权限",
                PermissionGroups.cameraAndAudioPermissions(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // A video call needs the beauty helper to be ready; otherwise the user
                        // gets a message to restart the app and no call is made.
                        if (!AppGlobal.beautyHelper.isReady()) {
                            new MessageDialog(getContext(), null, "抱歉美颜功能未能正常启动，请尝试关闭应用后台重新进入，开启美颜后再发起视频哦~")
                                    .show();
                            return;
                        }
                        EaseCallKit.getInstance().startVideoCall(callTargetId, null, VideoCallActivity.class, 2, 11);
                    }

                    @Override
                    public void onDenied() {
                        // On denial, the dialog's positive action opens this app's system settings
                        // page and then dismisses itself.
                        DialogHelper.createAlertDialog(getActivity(), "去申请权限",
                                "相机权限被你禁止了，无法完成视频功能，是否要去重新设置？",
                                (dialogInterface, i) -> this.onOpenSettings(dialogInterface, i))
                                .show();
                    }

                    private void onOpenSettings(DialogInterface dialogInterface, int i) {
                        AppUtils.openAppSettings(getActivity());
                        dialogInterface.dismiss();
                    }
                });


    }
    private void playVideoAt(int position) {
        // Runs 50 ms later, after the cache release in onItemClick; if the position has no bound
        // holder by then, nothing plays.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    RecyclerItemNormalHolder landHolder = (RecyclerItemNormalHolder) holder;
                    landHolder.getVideoPlayer().startPlayLogic();
                }

            }
        }, 50);
    }

    private void checkVideoCallAllowed(VideoUserData data) {
        // Refuses while isPending or hasUnreadMessages is true, each with its own toast, before a
        // VIP level check that mirrors onGiftClick.
        if (MyApplication.getInstance().isPending()) {
            showToast("通话中，请稍后再试");
            return;
        }
        if (MyApplication.getInstance().hasUnreadMessages()) {
            showToast("直播中，请稍后再试");
            return;
        }
        //vip校验
        VersionData versionData = MyApplication.getInstance().getVersionData();
        int vipLevel = 5;
        if (versionData != null) {
            vipLevel = versionData.getVideoChatMinVip();
        }
        // This reads getUserInfo with no null check, unlike the gift-click path.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            if (MyApplication.getInstance().getUserInfo().getVip() < vipLevel) {
                showToast(vipLevel + "级即可解锁视频功能");
                return;
            }
        }

        startVideoCall(data);
    }
    public void startVideoCall(VideoUserData data) {
        // Without an IM server connection only a toast is shown, and no state changes.
        if (!AdapterClient.getInstance().isConnected()) {
            Toast.makeText(activity, com.imadapter.easeui.R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {

            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            if (userInfo.getSex() == 1) {
                // For sex 1 users, VIP 0 gets the recharge prompt, and higher levels need a
                // diamond balance at least equal to the card's video price. Both refusals put
                // videoCallFailed with a null value into the cache and return before callTargetId
                // is set.
                if (userInfo.getVip() == 0) {
                    new TwoButtonDialog(getActivity(), () -> showRechargeDialog()).show();
                    MyApplication.getInstance()
                            .getCacheManager()
                            .put("videoCallFailed", null);
                    return;
                } else {
                    // Both amounts are strings parsed with Double.parseDouble, which throws on
                    // null or non-numeric text. For example, a balance of "30" against a price of
                    // "50" shows the balance dialog, while "50" against "50" passes.
                    double assetDiamond = Double.parseDouble(userInfo.getAssetDiamond());
                    String videoPrice = data.getVideoPrice();
                    double videoPriceDiamond = Double.parseDouble(videoPrice);
                    if (assetDiamond < videoPriceDiamond) {
                        HoldPartyBalanceNotEnoughDialogFragment fragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(videoPrice,"为防止因余额不足至突然断线，钱包中预留至少"+ AppUtils.calculateReserve(videoPrice)+"钻后发视频");
                        fragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                        fragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                            }
                        });
                        MyApplication.getInstance()
                                .getCacheManager()
                                .put("videoCallFailed", null);
                        return;
                    }

                }
            }
            // The target id is the user id with the co.user. prefix, so user 42 gives co.user.42.
            // It is set before the sex 2 check, so a refusal there still leaves onEvent matching
            // this user.
            this.callTargetId = String.format("%s%s", "co.user.", data.getUserId());
            if (userInfo.getSex() == 2) {
                // Users with sex 2 must have video chat acceptance switched on in settings before
                // calling.
                if (userInfo.getIsAcceptVideoChat() == 0) {
                    showToast("请在设置页开启私聊视频开关");
                    return;

                };
            }

            requestCameraPermission(data);
        }
    }


    @Subscribe
    public void onEvent(CallEventMessage event) {
        // Reacts only to call events whose call id equals the last target set by startVideoCall.
        // EventBus delivers on the posting thread, so the dialog is built inside runOnUiThread.
        if (!TextUtils.isEmpty(event.getCallId())
                && event.getCallId().equals(this.callTargetId)) {
            activity.runOnUiThread((new Runnable() {
                @Override
                public void run() {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm opens a chat with the same IM account that was being called.
                            ChatActivity.startChatFrom(activity, callTargetId, 11);
                        }

                        @Override
                        public void cancel() {
                        }
                    }, "女生正在连麦中，不如先成为好友吧");
                    dialog.setConfirmText("打招呼");
                    dialog.show();
                }
            }));
        }
    }

}
