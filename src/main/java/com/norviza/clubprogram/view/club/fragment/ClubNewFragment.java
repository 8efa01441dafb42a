/*
 * Shows one club: its name and introduction, a horizontally paged list of member videos, a
 * rotating marquee, and a join/status button whose label and action depend on the user's sex code
 * and on the club's membership, open-window and application records. initView loads the club by
 * the id cached in the application object; if no club is cached, it requests list page 1 and then
 * the first club's info. Presenter callbacks fill the views and keep the loaded club in clubData,
 * which every button action reads. After an apply or join succeeds, the fragment re-fetches only
 * the status fields after 500 ms and merges them into clubData. Playback follows snap events from
 * the pager helper and a delayed handler message, and players are released on snap and on pause.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import marquee.RandVideoMarqueeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.adapter.ClubVideoAdapter;
import com.norviza.clubprogram.view.club.dialog.ApplyClubDialog;
import com.norviza.clubprogram.view.club.dialog.JoinClubMessageDialogFragment;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.ClubControlVideo;
import com.stx.xmarqueeview.XMarqueeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import chat.ChatMessageSender;

import event.ClubUpdateEvent;

import java.util.List;

import club.ClubPresenter;
import club.ClubView;

import video.VideoPlayerManager;

import app.util.TimeUtils;

import manager.AppManager;

public class ClubNewFragment extends BaseMvpFragment<ClubPresenter> implements ClubView {


    @BindView(R.id.tv_name_club)
    TextView tvNameClub;
    @BindView(R.id.iv_club_badge)
    ImageView ivClubBadge;
    @BindView(R.id.iv_appearance_card)
    ImageView ivAppearanceCard;
    @BindView(R.id.tv_club_tip)
    TextView tvClubTip;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_video_look)
    LinearLayout llVideoLook;

    @BindView(R.id.tv_girl_join)
    TextView tvGirlJoin;
    @BindView(R.id.tv_boy_status)
    TextView tvBoyStatus;
    /**
     * Created once, on the first non-empty random video list; later loads only call setData on it.
     */
    private RandVideoMarqueeAdapter marqueeAdapter;

    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.recycle_view_video)
    RecyclerView recycleViewVideo;
    private ClubVideoAdapter videoAdapter;
    /**
     * Club last delivered by onClubInfoLoaded; onClubStatusUpdated changes its status fields in
     * place, and onJoinClick returns early while it is null.
     */
    private ClubData clubData;
    /**
     * Position last handled by delayHandler; -1 matches no item, so the first message always
     * starts playback instead of toggling.
     */
    private int playedPosition = -1;
    /**
     * Player of the current item, set both by the snap helper and by the adapter listener;
     * delayHandler acts on whichever was set last.
     */
    private ClubControlVideo playingVideo;
    /**
     * Written by findTargetSnapPosition on a fling and by onVideoSnapped, then compared with
     * playedPosition in delayHandler.
     */
    private int snapPosition;
    @BindView(R.id.tv_girl_experience_open)
    TextView tvGirlExperienceOpen;
    private UserInfo userInfo;
    @BindView(R.id.club_video_marquee)
    XMarqueeView clubVideoMarquee;
    /**
     * 0 means no club has been resolved yet; reloadClubInfoById does nothing in that state.
     */
    private int clubId = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_new;
    }

    /**
     * Empty because loading starts in initView.
     */
    @Override
    protected void initData() {

    }

    private void initVideoList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleViewVideo.setLayoutManager(linearLayoutManager);
        // findSnapView runs while the pager settles; each non-null result releases every player
        // first, so at most the snapped item auto-starts.
        new PagerSnapHelper() {
            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    VideoPlayerManager.releaseAllVideos();
                    // Each item layout holds its player under catvNew; an invisible player is
                    // still recorded as playingVideo but not started.
                    ClubControlVideo tv = snapView.findViewById(R.id.catvNew);
                    playingVideo = tv;
                    if (tv.getVisibility() == View.VISIBLE) {
                        tv.startPlayLogic();
                    }
                }
                return snapView;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Stores the fling target so delayHandler can tell a new item from a tap on the
                // same one.
                final int snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                ClubNewFragment.this.snapPosition = snapPosition;
                return snapPosition;
            }
        }.attachToRecyclerView(recycleViewVideo);

        videoAdapter = new ClubVideoAdapter();
        recycleViewVideo.setAdapter(videoAdapter);
        // A child click opens the homepage of the UserInfo item at that adapter position.
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                UserHomepageActivity.launchFromFragmentBasic(ClubNewFragment.this, userInfo.getUserId());
            }
        });

        // The adapter reports a selected item here, and playback is decided 500 ms later in
        // delayHandler.
        videoAdapter.setListener((itemPosition, video) -> onVideoSnapped(itemPosition, video));
    }

    /**
     * Sex code 1 gets tvBoyStatus, whose background encodes state: status_1 with a club-user
     * record, status_2 while now lies in the open record's [readyTime, endTime] range (ends
     * included), otherwise status_3. For example, readyTime 1000, endTime 2000 and now 2000 give
     * status_2, and now 2001 gives status_3. Other sex codes get tvGirlJoin with a text label.
     */
    private void refreshJoinStatus(ClubData newClubData) {
        if (userInfo.getSex() == 1) {
            tvGirlJoin.setVisibility(View.GONE);
            tvGirlExperienceOpen.setVisibility(View.GONE);
            tvBoyStatus.setVisibility(View.VISIBLE);
            if (newClubData.getClubUser() != null)
                tvBoyStatus.setBackgroundResource(R.drawable.shape_club_status_1);
            else if (newClubData.getOpen() != null && newClubData.getOpen().getClubId() != 0) {
                long readyTime = newClubData.getOpen().getReadyTime();
                long endTime = newClubData.getOpen().getEndTime();
                long time = System.currentTimeMillis();
                if (time >= readyTime && time <= endTime) {
                    tvBoyStatus.setVisibility(View.VISIBLE);
                    tvBoyStatus.setBackgroundResource(R.drawable.shape_club_status_2);
                } else {
                    tvBoyStatus.setBackgroundResource(R.drawable.shape_club_status_3);
                }
            } else
                tvBoyStatus.setBackgroundResource(R.drawable.shape_club_status_3);
        } else {
            tvBoyStatus.setVisibility(View.GONE);
            tvGirlJoin.setVisibility(View.VISIBLE);
            // A club-user record of any type but 4 gets the enter-club label; type 4 or no record
            // falls through to the open-window and application checks.
            if (newClubData.getClubUser() != null && newClubData.getClubUser().getType() != 4) {
                tvGirlJoin.setText("进入俱乐部");
            } else {
                if (newClubData.getOpen() != null && newClubData.getOpen().getClubId() != 0) {
                    long readyTime = newClubData.getOpen().getReadyTime();
                    long endTime = newClubData.getOpen().getEndTime();
                    long time = System.currentTimeMillis();
                    // Outside the window this branch leaves the experience button's visibility as
                    // it was.
                    if (time >= readyTime && time <= endTime) {
                        tvGirlExperienceOpen.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvGirlExperienceOpen.setVisibility(View.GONE);
                }

                // Status 1 reads as under review until expireTime passes, then as resubmit. Status
                // 3 always reads as resubmit. Any other status reads as apply until expired, then
                // resubmit. With no application the label is apply.
                if (newClubData.getApply() != null) {
                    if (newClubData.getApply().getStatus() == 1) {
                        if (TimeUtils.isExpired(newClubData.getApply().getExpireTime()))
                            tvGirlJoin.setText("未通过，请重新提交");
                        else
                            tvGirlJoin.setText("审核中");
                    } else if (newClubData.getApply().getStatus() == 3) {
                        tvGirlJoin.setText("未通过，请重新提交");
                    } else {
                        if (TimeUtils.isExpired(newClubData.getApply().getExpireTime()))
                            tvGirlJoin.setText("未通过，请重新提交");
                        else
                            tvGirlJoin.setText("申请加入俱乐部");
                    }
                } else
                    tvGirlJoin.setText("申请加入俱乐部");
            }
        }
    }

    /**
     * The typed message goes to applyJoinClub with the loaded club's id, and the result comes back
     * through onApplySuccess.
     */
    private void showJoinMessageDialog() {
        JoinClubMessageDialogFragment dialogFragment = JoinClubMessageDialogFragment.newInstance();
        dialogFragment.setListener(new JoinClubMessageDialogFragment.MessageSubmitListener() {
            @Override
            public void onMessageSubmitted(String message) {
                presenter.applyJoinClub(clubData.getClubId(), message);
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getChildFragmentManager(), "JoinClubMessageDialogFragment");
    }

    /**
     * Passed as an ApplyClubDialog listener when the user has no application.
     */
    private void applyJoinClubNew() {
        showJoinMessageDialog();
    }

    /**
     * Passed as an ApplyClubDialog listener when an application exists with a status other than 1.
     */
    private void applyJoinClubFromStatus() {
        showJoinMessageDialog();
    }

    /**
     * The group id from getEasemobGroupId is the chat target, handed over together with the club
     * data.
     */
    private void openChatActivity(ClubData clubData) {
        String masterId = clubData.getEasemobGroupId();
        ChatActivity.start(context, masterId, clubData);
    }

    private void openFaceCardActivity() {
        startActivity(new Intent(getActivity(), FaceCardActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before any load so ClubUpdateEvent posts reach onEvent.
        EventBus.getDefault().register(this);
        initVideoList();
        // clubId is set here only for a cached club; otherwise onClubListLoaded sets it.
        ClubData clubData = MyApplication.getInstance().getClubData();
        if (clubData != null) {
            clubId = clubData.getClubId();
            presenter.getClubInfo(clubId);
        } else {
            presenter.getClubList(1);
        }
        // This cached userInfo is what refreshJoinStatus and the click handlers read for sex and
        // vip.
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo.getSex() == 1) {
            ivAppearanceCard.setVisibility(View.GONE);
        } else {
            ivAppearanceCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the single register call in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only an event with null data acts: it applies to the loaded club with the default message
     * "申请加入". Events that carry data are ignored.
     */
    @Subscribe
    public void onEvent(ClubUpdateEvent event) {
        if (event.getData() == null) {
            presenter.applyJoinClub(clubData.getClubId(), "申请加入");
        }
    }

    /**
     * Only records the choice and queues message 0 for 500 ms later, when delayHandler decides
     * between play and pause.
     */
    private void onVideoSnapped(int itemPosition, ClubControlVideo video) {
        playingVideo = video;
        this.snapPosition = itemPosition;
        delayHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Created with no explicit looper, so it runs on the looper of the thread that constructs the
     * fragment.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 切换到新视频则播放，否则切换暂停/继续
                if (playedPosition != snapPosition) {
                    VideoPlayerManager.releaseAllVideos();
                    playingVideo.startPlayLogic();
                } else {
                    if (playingVideo.getGSYVideoManager().isPlaying()) {
                        playingVideo.onVideoPause();
                    } else {
                        playingVideo.onVideoResume(false);
                    }
                }
                // Recorded so the next message for the same position toggles instead of
                // restarting.
                playedPosition = snapPosition;
            }
        }
    };

    @Override
    public void onClubInfoLoaded(ClubData clubInfoData) {
        this.clubData = clubInfoData;
        refreshJoinStatus(clubInfoData);
        tvNameClub.setText(clubInfoData.getName());
        tvClubTip.setText(clubInfoData.getIntroduce());
        // The paged list shows the random girl list, replacing any previous entries.
        videoAdapter.setNewData(clubInfoData.getRandGirlList());
        // An empty random video list leaves the marquee with its previous content.
        if (clubInfoData.getRandVideoList().size() != 0) {
            if (marqueeAdapter == null) {
                marqueeAdapter = new RandVideoMarqueeAdapter(clubInfoData.getRandVideoList(), context);
                clubVideoMarquee.setAdapter(marqueeAdapter);
                // Join clicks from the marquee take the same decision path as the buttons; user
                // clicks open the homepage by id string.
                marqueeAdapter.setOnItemClickListener(new RandVideoMarqueeAdapter.OnVideoItemClickListener() {
                    @Override
                    public void onJoinClick() {
                        ClubNewFragment.this.onJoinClick();
                    }

                    @Override
                    public void onUserClick(String userInfo) {
                        UserHomepageActivity.launchFromFragmentBasic(ClubNewFragment.this, userInfo);
                    }
                });
            } else {
                marqueeAdapter.setData(clubInfoData.getRandVideoList());
            }
        }
    }

    @Override
    public void onClubListLoaded(List<ClubData> clubList) {
        // The list is cached in AppManager, and the first club becomes the current one; an empty
        // list loads nothing, and clubId stays 0.
        AppManager.getInstance().setClubList(clubList);
        if (clubList.size() > 0) {
            clubId = clubList.get(0).getClubId();
            presenter.getClubInfo(clubId);
            // Sets the button from the list entry at once, before getClubInfo returns the full
            // club.
            refreshJoinStatus(clubList.get(0));
        }
    }

    /**
     * With sex code 1 and isFirstJoinClub 1, the chat opens directly. In every other case the user
     * sees a toast, and the text "申请加入你的俱乐部" goes to the conversation "co.user." plus the club's
     * userId. The status is then re-fetched after 500 ms.
     */
    @Override
    public void onApplySuccess(ApplyData applyData) {
        if (userInfo.getSex() == 1) {
            if (clubData.getIsFirstJoinClub() == 1) {
                openChatActivity(clubData);
            } else {
                showToast("申请成功");
                ChatMessageSender.sendTextMessage("申请加入你的俱乐部", "co.user." + clubData.getUserId());
            }
        } else {
            showToast("申请成功");
            ChatMessageSender.sendTextMessage("申请加入你的俱乐部", "co.user." + clubData.getUserId());
        }

        new Handler().postDelayed(this::refreshClubInfo, 500);
    }

    /**
     * Requests only the status fields, with the id passed as a string; the reply is merged in
     * onClubStatusUpdated.
     */
    private void refreshClubInfo() {
        presenter.getClubStatus(String.valueOf(clubData.getClubId()));
    }

    /**
     * Opens the chat first, then refreshes the status after 500 ms so the button reflects
     * membership.
     */
    @Override
    public void onJoinSuccess() {
        openChatActivity(clubData);
        new Handler().postDelayed(this::refreshClubInfoDelayed, 500);
    }

    /**
     * Same status request as refreshClubInfo, used after a join.
     */
    private void refreshClubInfoDelayed() {
        presenter.getClubStatus(String.valueOf(clubData.getClubId()));
    }

    /**
     * Passed as an ApplyClubDialog listener when an application with status 1 has expired.
     */
    private void reapplyJoinClub() {
        showJoinMessageDialog();
    }

    /**
     * Copies five status fields into clubData rather than replacing it, so the name, introduction
     * and lists from onClubInfoLoaded are kept.
     */
    @Override
    public void onClubStatusUpdated(ClubData statusData) {
        if (clubData == null) return;
        clubData.setClubUser(statusData.getClubUser());
        clubData.setOpen(statusData.getOpen());
        clubData.setApply(statusData.getApply());
        clubData.setIsFirstJoinClub(statusData.getIsFirstJoinClub());
        clubData.setClubUserType(statusData.getClubUserType());
        refreshJoinStatus(statusData);
    }

    /**
     * A user with sex code 2 and isSucBeauty 0 is sent to FaceCardActivity first. Members open the
     * chat: any club-user record counts for sex code 1, and a record with type other than 4 counts
     * for sex code 2.
     */
    private void onJoinClick() {
        if (clubData == null) return;
        UserData data = MyApplication.getInstance().getUserData();
        if (data.getIsSucBeauty() == 0 && data.getUserInfo().getSex() == 2) {
            openFaceCardActivity();
            return;
        }
        if ((data.getUserInfo().getSex() == 1 && clubData.getClubUser() != null) || ((data.getUserInfo().getSex() == 2 && clubData.getClubUser() != null) && clubData.getClubUser().getType() != 4)) {
            openChatActivity(clubData);
        } else {
            if (userInfo.getSex() == 1) {
                // With vip 2 or more, a first join applies directly. Inside an open window the
                // user joins the open club, and outside it nothing happens. With no open record,
                // an unexpired status-1 application shows the wait toast, and anything else opens
                // the message dialog.
                if (userInfo.getVip() >= 2) {
                    if (clubData.getIsFirstJoinClub() == 1) {
                        presenter.applyJoinClub(clubData.getClubId(), "申请加入");
                    } else {
                        if (clubData.getOpen() != null && clubData.getOpen().getClubId() != 0) {
                            long readyTime = clubData.getOpen().getReadyTime();
                            long endTime = clubData.getOpen().getEndTime();
                            long time = System.currentTimeMillis();
                            if (time >= readyTime && time <= endTime) {
                                presenter.joinOpenClub(clubId);
                            }
                        } else {
                            if (clubData.getApply() != null) {
                                if (clubData.getApply().getStatus() == 1) {
                                    if (TimeUtils.isExpired(clubData.getApply().getExpireTime())) {
                                        showJoinMessageDialog();
                                    } else {
                                        showToast("已申请，请等待通过");
                                    }
                                } else {
                                    showJoinMessageDialog();
                                }
                            } else {
                                showJoinMessageDialog();
                            }
                        }
                    }
                } else {
                    // Below vip 2, the open window allows joining. With no open record,
                    // ApplyClubDialog is shown without a listener.
                    if (clubData.getOpen() != null && clubData.getOpen().getClubId() != 0) {
                        long readyTime = clubData.getOpen().getReadyTime();
                        long endTime = clubData.getOpen().getEndTime();
                        long time = System.currentTimeMillis();
                        if (time >= readyTime && time <= endTime) {
                            presenter.joinOpenClub(clubId);
                        }
                    } else {
                        ApplyClubDialog applyClubDialog = ApplyClubDialog.newInstance(null);
                        applyClubDialog.show(getChildFragmentManager(), "ApplyClubDialog");
                    }
                }
            } else {
                // Other sex codes always go through ApplyClubDialog, whose listener opens the
                // message dialog, except for an unexpired status-1 application, which only shows
                // the wait toast.
                if (clubData.getApply() != null
                ) {
                    if (clubData.getApply().getStatus() == 1) {
                        if (TimeUtils.isExpired(clubData.getApply().getExpireTime())) {
                            ApplyClubDialog applyClubDialog = ApplyClubDialog.newInstance(null);
                            applyClubDialog.show(getChildFragmentManager(), "ApplyClubDialog");
                            applyClubDialog.setListener(this::reapplyJoinClub);
                        } else {
                            showToast("已申请，请等待通过");
                        }
                    } else {
                        ApplyClubDialog applyClubDialog = ApplyClubDialog.newInstance(null);
                        applyClubDialog.show(getChildFragmentManager(), "ApplyClubDialog");
                        applyClubDialog.setListener(this::applyJoinClubFromStatus);
                    }
                } else {
                    ApplyClubDialog applyClubDialog = ApplyClubDialog.newInstance(null);
                    applyClubDialog.show(getChildFragmentManager(), "ApplyClubDialog");
                    applyClubDialog.setListener(this::applyJoinClubNew);
                }
            }
        }
    }

    /**
     * Only for users without sex code 1, and behind the same face-card gate as onJoinClick. Any
     * club-user record, whatever its type, opens the chat. Otherwise the user joins inside the
     * open window, or is told to try on an open day.
     */
    private void onExperienceClick() {
        if (userInfo.getSex() == 1) {
            return;
        }
        UserData data = MyApplication.getInstance().getUserData();
        if (data.getIsSucBeauty() == 0 && data.getUserInfo().getSex() == 2) {
            openFaceCardActivity();
            return;
        }
        if (clubData.getClubUser() != null) {
            openChatActivity(clubData);
        } else {
            if (clubData.getOpen() != null && clubData.getOpen().getClubId() != 0) {
                long readyTime = clubData.getOpen().getReadyTime();
                long endTime = clubData.getOpen().getEndTime();
                long time = System.currentTimeMillis();
                if (time >= readyTime && time <= endTime) {
                    presenter.joinOpenClub(clubId);
                    return;
                }
            }
            showToast("请在开放日尝试");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases every player so no video keeps playing while the fragment is paused.
        VideoPlayerManager.releaseAllVideos();
    }


    @OnClick({R.id.tv_girl_join, R.id.tv_girl_experience_open, R.id.tv_boy_status, R.id.iv_appearance_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_girl_join:
            // Both join buttons share onJoinClick; the visible one depends on the sex code.
            case R.id.tv_boy_status:
                onJoinClick();
                break;
            case R.id.tv_girl_experience_open:
                onExperienceClick();
                break;
            case R.id.iv_appearance_card:
                openFaceCardActivity();
                break;
            default:
        }
    }

    @Override
    protected ClubPresenter createPresenter() {
        return new ClubPresenter();
    }

    /**
     * Public entry that refreshes only the status; it is skipped until a club id is known.
     */
    public void reloadClubInfoById() {
        if (clubId != 0) presenter.getClubStatus(String.valueOf(clubId));
    }
}
