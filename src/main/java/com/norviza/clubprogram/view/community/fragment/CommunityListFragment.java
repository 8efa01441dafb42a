/*
 * Shows one tab of community posts in a paged RecyclerView, with a banner of activities above it,
 * and fills both from DynamicListPresenter callbacks. The tab's "type" argument chooses the
 * presenter calls: for "0", refreshData asks for recommended posts and onTopListLoaded then
 * requests the following feed; "1" pages hot posts; any other value pages user posts. Pages are
 * keyed by the id of the last shown post, with "0" meaning the first page. Child clicks in a row
 * toggle post flags, open gifts, chat, topics or profiles, play voice clips, or like a post. One
 * MediaPlayer is shared by all rows, and the playing row's views and style are kept in fields so
 * its idle look can be restored.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.util.AppUtils;
import app.util.ConstantPrefs;
import app.util.DeepLinkRouter;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.StringUtils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.community.activity.CommunityTopicActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.MyDynamicAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.TopLinearSmoothScroller;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.chat.MemberCache;

import bus.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.DataChangeEvent;
import event.DynamicNoticeReadEvent;
import event.GiftSentEvent;

import app.dialog.DiamondRewardDialog;
import app.dialog.LikeTipDialog;
import app.dialog.TwoButtonDialog;

import app.community.CommunityListView;
import app.community.DynamicListPresenter;

public class CommunityListFragment extends BaseMvpFragment<DynamicListPresenter> implements
    CommunityListView,
    BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Not the adapter's data. It holds the top list stored by onTopListLoaded, which
     * onDynamicListLoaded puts in front of the first page on the "0" feed; refreshData nulls it so
     * a stale top list is not reused.
     */
    private List<DynamicData> dynamicList = new ArrayList<>();
    private MyDynamicAdapter adapter;
    /**
     * Paging cursor holding the id of the last post shown. It is reset to "0" on refresh, and "0"
     * is what onDynamicListLoaded treats as the first page, replacing the adapter data instead of
     * appending.
     */
    private String lastDynamicId = "0";
    private String listType;
    @BindView((int) R.id.recycleView)
    RecyclerView recycleView;
    @BindView((int) R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView((int) R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView((int) R.id.banner)
    Banner banner;
    /**
     * Row position of the last like or gift click. Both results are written to whatever position
     * this holds when they arrive.
     */
    private int clickPosition = 0;

    /**
     * The "type" value selects the feed used by refreshData, onLoadMoreRequested and
     * onTopListLoaded.
     */
    public static CommunityListFragment newInstance(String type, String summonDesc) {
        Bundle bundle = new Bundle();
        CommunityListFragment fragment = new CommunityListFragment();
        bundle.putString("type", type);
        bundle.putString("summonDesc", summonDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Playback state shared by the voice methods. playingUrl lets a second tap on the clip that is
     * playing stop it, and the playing* fields let stopPlayingState restore the row that started
     * playing.
     */
    private MediaPlayer mediaPlayer;
    private String playingUrl;
    private ImageView playingImageView;
    private LottieAnimationView playingLottieView;
    private int playingSex;
    private boolean playingVipVoice;
    private AudioSensorBinder audioSensorBinder;

    /**
     * Three paths. With no player, one is created and started. If the player is playing, it is
     * stopped, its row is restored, and the new clip starts 500 ms later. If the player is idle,
     * it is reset and started at once. reset is needed because MediaPlayer accepts a new data
     * source only in its idle state.
     */
    private void playVoice(String url, LottieAnimationView lottieView, ImageView img, int sex, boolean isVipVoice) {
        Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolveUrl(url));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            startPlayback(uri, lottieView, img,sex, isVipVoice);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                stopPlayingState();
                // The delayed start checks for a null player because onDestroy may have released
                // and cleared it during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        startPlayback(uri, lottieView, img,sex, isVipVoice);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                startPlayback(uri, lottieView, img,sex, isVipVoice);
            }
        }

        // Replaces audioSensorBinder on every call and binds it to the shared player;
        // stopPlayingState later releases and clears it.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_community_list_fragment_123;
    }

    @Override
    protected DynamicListPresenter createPresenter() {
        return new DynamicListPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The pager may make the view again while the fragment lives on, so it registers once.
        if (!EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().register(this);
        }

        // Without arguments nothing is loaded, and the list, refresh and app bar listeners are
        // never set up.
        if (getArguments() == null) {
            return;
        }

        listType = getArguments().getString("type");
        refreshData();
        // The adapter starts with the list held in dynamicList; each first page then replaces its
        // data through setNewData.
        adapter = new MyDynamicAdapter(dynamicList, false, false);
        // Smooth scrolls go through TopLinearSmoothScroller instead of the default scroller.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {

                RecyclerView.SmoothScroller smoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);

            }
        };
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        // Lets the header and the empty layout show together, so a post-less feed still shows the
        // empty view.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(R.layout.layout_community_list_fragment_1b2, recycleView);
        adapter.setOnLoadMoreListener(this, recycleView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // A pull resets the cursor and reloads the first page and the banner.
        presenter.setRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                adapter.loadMoreEnd(false);
            }
        });

        // Refresh is allowed only while the app bar is fully expanded at offset 0. A partly
        // collapsed bar gives a negative offset, for example -12, which disables the refresh
        // layout so the swipe scrolls instead of reloading.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // The like tip appears once and only on the "0" feed; the preference is set before the
        // dialog is shown so it is not shown again.
        if ("0".equals(listType) && !ConstantPrefs.getBoolean2("tipForShowLike")) {
            ConstantPrefs.putBoolean("tipForShowLike", true);
            new LikeTipDialog(getActivity()).show();
        }

    }

    /**
     * Starts a first-page load: it resets the cursor, drops the stored top list, requests banner
     * activities, then picks the feed. listType must be non-null here because equals is called on
     * it.
     */
    private void refreshData() {
        //加载首页数据
        lastDynamicId = "0";
        dynamicList = null;
        presenter.loadActivities();
        if (listType.equals("0")) {
            presenter.loadRecommendDynamics();
        } else if (listType.equals("1")) {
            presenter.loadHotDynamics(lastDynamicId);
        } else {
            presenter.loadUserDynamics(lastDynamicId);
        }

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Loads the next page after the cursor. On the "0" feed paging continues with
     * loadFollowingDynamics, not the recommended call.
     */
    @Override
    public void onLoadMoreRequested() {
        if ("0".equals(listType)) {
            presenter.loadFollowingDynamics(lastDynamicId);
        } else if ("1".equals(listType)) {
            presenter.loadHotDynamics(lastDynamicId);
        } else {
            presenter.loadUserDynamics(lastDynamicId);
        }
    }

    /**
     * On the first page the received list replaces the adapter data, with the "0" feed's stored
     * top list in front, and an empty page still shows that top list but ends load-more. Later
     * pages are appended. After receiving posts with ids 40, 39 and 38, the cursor becomes "38"
     * for the next request. addAll changes the received list itself, and that list becomes the
     * adapter's data.
     */
    @Override
    public void onDynamicListLoaded(List<DynamicData> dynamics) {
        // "0" marks the first page
        if ("0".equals(lastDynamicId)) {
            if (dynamics.isEmpty()) {
                if ("0".equals(listType)) {
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        dynamics.addAll(0, dynamicList);
                    }
                }

                adapter.setNewData(dynamics);
                adapter.loadMoreEnd();
            } else {
                if ("0".equals(listType)) {
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        dynamics.addAll(0, dynamicList);
                    }
                }
                adapter.setNewData(dynamics);
                adapter.loadMoreComplete();
                // The cursor takes the last entry of the combined list, which is still the last
                // received post because top items are inserted at the front.
                lastDynamicId = dynamics.get(dynamics.size() - 1).getDynamicId();
            }
        } else {
            if (dynamics.isEmpty()) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(dynamics);
                adapter.loadMoreComplete();
                lastDynamicId = dynamics.get(dynamics.size() - 1).getDynamicId();
            }
        }
    }

    /**
     * Stores the top list for onDynamicListLoaded to prepend, then requests the matching feed
     * using the current cursor, which refreshData has set to "0".
     */
    @Override
    public void onTopListLoaded(List<DynamicData> dynamics) {
        dynamicList = dynamics;
        if ("0".equals(listType)) {
            presenter.loadFollowingDynamics(lastDynamicId);
        } else if ("1".equals(listType)) {
            presenter.loadHotDynamics(lastDynamicId);
        } else {
            presenter.loadUserDynamics(lastDynamicId);
        }
    }

    /**
     * Jumps without animation. It does nothing when the list is not bound yet.
     */
    public void scrollToTop() {
        if (recycleView == null) {
            return;
        }

        // canScrollVertically(-1) returns false when nothing lies above, so the list is already at
        // the top.
        if (!recycleView.canScrollVertically(-1)) {
            // 已经在顶部
            return;
        }

        recycleView.scrollToPosition(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicData dynamicData = (DynamicData) adapter.getItem(position);
        // A post whose id is "-1" opens no detail page.
        if ("-1".equals(dynamicData.getDynamicId())) {
            return;
        }
        CommunityDetailActivity.startFromFragment(this, dynamicData.getDynamicId());
    }

    /**
     * Reads the row's post and dispatches on the id of the clicked child view.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DynamicData dynamicData = (DynamicData) adapter.getItem(position);
        if (dynamicData == null) {
            return;
        }

        switch (view.getId()) {
            // The four check toggles flip a 0/1 flag with (x + 1) % 2, so 1 becomes 0 and 0
            // becomes 1. Each one fills a different argument slot of publishDynamic and passes
            // null for the others. updateDynamicStatus later applies the returned status at this
            // position.
            case R.id.ivCheckVisible2Check:
                presenter.publishDynamic(position, dynamicData.getDynamicId(), null, null, (dynamicData.getDynamicStatus().getIsVisibleToCheckAccount() + 1) % 2, null);
                break;
            case R.id.ivCheckVisible2Friend:
                presenter.publishDynamic(position, dynamicData.getDynamicId(), null, (dynamicData.getDynamicStatus().getIsOnlyVisibleToFriend() + 1) % 2, null, null);
                break;
            case R.id.tvSendGift:
                // Gifts are refused to oneself and to users who still need certification. A sender
                // of sex 1 without VIP is offered a recharge instead. Any other sender cannot give
                // to a post whose sex is 1 and whose vip is 0.
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                clickPosition = position;
                //开启礼物 dialog
                String userId = dynamicData.getUserId();
                String dynamicId = dynamicData.getDynamicId();
                dynamicData.getUserBox().getSex();
                MyApplication.getInstance().getUserInfo().getSex();
                //男
                if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                    //不是VIP
                    if (MyApplication.getInstance().getUserInfo().getVip() == 0) {
                        TwoButtonDialog messageDialog = new TwoButtonDialog(getActivity(), () -> {
                            showRechargeDialog();
                        });
                        messageDialog.show();
                        return;
                    }
                } else {
                    boolean isMaleVipGift = dynamicData.getSex() == 1 && dynamicData.getVip() == 0;
                    if (isMaleVipGift) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }

                // The listener captures this row's dynamicData, so the gift totals update that
                // post object, while clickPosition decides which adapter slot is redrawn.
                GiftDialogFragment fragment = GiftDialogFragment.newInstanceWithFrom(userId, dynamicId, 2, false, 5);

                fragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onDismissRequested() {
                        RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
                    }

                    @Override
                    public void onSendGift(GiftTemplateData item, int num, GiftSendData giftSendData) {
                        showToast("送礼成功");
                        EventDispatcher.getInstance().post(new GiftSentEvent());
                        if (dynamicData.getIsSendGift() == 0) {
                            dynamicData.setIsSendGift(1);
                        }
                        // The received-diamond total is kept as a string: the per-gift diamond
                        // count times num is added to the post's existing total through AppUtils.
                        String diamond = AppUtils.multiply(String.valueOf(item.getDiamond()), String.valueOf(num));
                        String sumValue = AppUtils.add(dynamicData.getReceiveDiamond(), diamond);
                        dynamicData.setReceiveDiamond(sumValue);
                        adapter.setData(clickPosition, dynamicData);

                        // When the poster's sex differs from the sender's, the poster is added to
                        // MemberCache if the cache has no entry or no nickname for them, using the
                        // post's user box data.
                        boolean isSelf = dynamicData.getUserBox().getSex() == MyApplication.getInstance().getUserInfo().getSex();
                        if (!isSelf) {
                            MemberData memberData = (MemberData) MemberCache.getInstance().getMemberMap().get(dynamicData.getUserId());
                            if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                MemberCache.getInstance().addMember(new MemberData(dynamicData.getUserId(), dynamicData.getUserBox().getNickname(), dynamicData.getUserBox().getAvatar(), dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getCharmValue(), dynamicData.getUserBox().getVip()));
                            }
                        }

                    }
                });
                fragment.show(getChildFragmentManager(), "GiftDialogFragment");
                break;
            case R.id.ivCheckClose:
                showProgress("");
                presenter.publishDynamic(position,dynamicData.getDynamicId(), (dynamicData.getDynamicStatus().getIsVisible() + 1) % 2, null, null, null);
                break;
            case R.id.ivCheckRecommend:

                presenter.publishDynamic(position,dynamicData.getDynamicId(), null, null, null, (dynamicData.getDynamicStatus().getIsRecommend() + 1) % 2);

                break;
            case R.id.videoTip:
                VideoActivity.launchWithVideoUrl(getActivity(), dynamicData.getPhoto());
                break;
            case R.id.iv_avatar:
                UserHomepageActivity.launchFromFragment(this, dynamicData.getUserId(), 5);
                break;
            case R.id.tvTopicTitle:
                // The topic's page, with its introduction and summon type as the configuration lists them.
                for (TopicData topic : MyApplication.getInstance().getTopicList()) {
                    if (topic.getTopicId().equals(dynamicData.getTopicId())) {
                        CommunityTopicActivity.launchFromFragment(this, topic.getTopicId(), topic.getTitle(), topic.getContent(), topic.getSummonType(), null);
                    }
                }
                break;
            case R.id.playVideoFrame:
                // A photo equal to the literal string "null" means there is no clip, so the tap
                // does nothing.
                if ("null".equals(dynamicData.getPhoto())) {
                    return;
                }
                // The animation and icon are looked up inside the tapped frame, so the playing
                // style appears on that row.
                LottieAnimationView lottieView = view.findViewById(R.id.av);
                ImageView img = view.findViewById(R.id.img);
                // A tap on the row whose clip is playing stops it. Any other tap, including one on
                // the same clip after it has finished, starts that clip.
                if (mediaPlayer != null && dynamicData.getPhoto().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    stopVoice();
                } else {
                    playingUrl = dynamicData.getPhoto();
                    // The VIP voice style applies when the poster's voice message skin is
                    // non-empty.
                    playVoice(dynamicData.getPhoto(), lottieView, img, dynamicData.getUserBox().getSex(), !StringUtils.isEmptyOrNull(dynamicData.getUserBox().getVoiceMsgSkin()));
                }
                break;
            case R.id.action_private_chat:
                // Users of sex 2 must be community-certified before they can chat privately. The
                // chat id is the poster's id with the "co.user." prefix.
                if (MyApplication.getInstance().getUserInfo().getSex() == 2 && MyApplication.getInstance().getUserInfo().getIsCommunityCertification() == 0) {
                    showToast("请先完成认证");
                    return;
                }
                ChatActivity.startChatFrom(activity, "co.user." + dynamicData.getUserId(), 5);
                break;
            case R.id.tv_like:
                clickPosition = position;
                // Sends the opposite of the current state: 1 unless the post is already liked,
                // otherwise 0. updateLikeState applies the result at clickPosition.
                presenter.updateLikeOperation(dynamicData.getDynamicId(), dynamicData.getIsLike() != 1 ? 1 : 0);
                break;
            case R.id.lineFlag:
                // Changes only local state: it shows or hides the row's check controls without a
                // presenter call.
                dynamicData.setShowCheck(!dynamicData.isShowCheck());
                adapter.notifyItemChanged(position);
                break;
            default:
                break;
        }
    }

    /**
     * The like count moves by +1 on a like and -1 on an unlike and never drops below 0, so
     * unliking a post that shows 0 likes keeps it at 0.
     */
    @Override
    public void updateLikeState(int likeState) {
        DynamicData dynamicData = adapter.getItem(clickPosition);
        if (dynamicData == null) {
            return;
        }
        dynamicData.setIsLike(likeState);
        int value = likeState == 1 ? 1 : -1;
        dynamicData.setLikeCount(Math.max(0, dynamicData.getLikeCount() + value));
        adapter.setData(clickPosition, dynamicData);
    }

    /**
     * Copies only the status from the returned post onto the row's own object and keeps the row's
     * other fields. position is the one passed to publishDynamic.
     */
    @Override
    public void updateDynamicStatus(int position, DynamicData dynamicData) {
        dismissProgress();
        adapter.getItem(position).setDynamicStatus(dynamicData.getDynamicStatus());
        adapter.notifyItemChanged(position);
    }

    /**
     * Hides the banner when the result is null or empty. Only items with a URL get a click
     * listener, and a click tries the in-app router first, opening the formatted URL in a web view
     * when the router returns false.
     */
    @Override
    public void showBanner(List<ActivityBean> result) {
        //设置轮播图
        if (result == null || result.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setAdapter(new BannerImageAdapter<ActivityBean>(result) {
                @Override
                public void onBindView(BannerImageHolder holder, ActivityBean activity, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (!StringUtils.isEmptyOrNull(activity.getUrl())) {
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.isEmptyOrNull(activity.getUrl())) {
                                    return;
                                }
                                if (!DeepLinkRouter.route(getActivity(), getChildFragmentManager(), activity.getUrl())) {
                                    WebviewActivity.launch(getActivity(), AppUtils.formatUrl(activity.getUrl()));
                                }
                            }
                        });
                    }
                    ImageLoader.loadImage(holder.imageView, activity.getImage());
                }
            });
            banner.setIndicator(new CircleIndicator(banner.getContext()));
        }
    }

    /**
     * An error only dismisses the progress indicator that the close toggle showed; no message is
     * displayed here.
     */
    @Override
    public void showError(String msg) {
        dismissProgress();
    }

    /**
     * Unregisters from events and releases the sensor binder and the player. It then nulls the
     * fields so that a pending delayed start finds no player. stop is wrapped because MediaPlayer
     * throws IllegalStateException when stopped in some states, such as before it is prepared.
     */
    @Override
    public void onDestroy() {
        if (EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().unregister(this);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
        audioSensorBinder = null;
        mediaPlayer = null;
        dynamicList = null;
        adapter = null;
        super.onDestroy();
    }

    /**
     * Reading a post notice reloads the first page.
     */
    @Subscribe
    public void onEvent(DynamicNoticeReadEvent event) {
        refreshData();
    }

    /**
     * Playback stops whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restores the row's idle icon and then stops the player; it does nothing when no clip is
     * playing.
     */
    private void stopVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayingState();
            mediaPlayer.stop();
        }
    }

    /**
     * Requires mediaPlayer to be non-null and idle, meaning new or reset. On prepare, the
     * listeners start playback and show the playing style, and on completion they restore the idle
     * style. Any exception from setDataSource or prepareAsync is printed, and the row keeps its
     * idle look.
     */
    public void startPlayback(Uri uri, LottieAnimationView lottieView, ImageView img, int sex, boolean isVipVoice) {

        if (audioSensorBinder != null) {
            audioSensorBinder.reset();
        }

        try {
            mediaPlayer.setDataSource(activity, uri);
            // 异步准备
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 播放
                    mediaPlayer.start();
                    showPlayingState(lottieView, img, sex, isVipVoice);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayingState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the row's views and style for stopPlayingState, starts the animation, and picks the
     * playing icon: one of two VIP icons depending on whether sex is 1, otherwise the plain icon.
     */
    public void showPlayingState(LottieAnimationView lottieView, ImageView img, int sex, boolean isVipVoice) {
        playingImageView = img;
        playingLottieView = lottieView;
        playingSex = sex;
        playingVipVoice = isVipVoice;
        lottieView.playAnimation();
        if (isVipVoice) {
            if (sex == 1) {
                playingImageView.setImageResource(R.mipmap.ic_community_list_fragment_3cd);
            } else {
                playingImageView.setImageResource(R.mipmap.ic_community_list_fragment_3cc);
            }
        } else {
            playingImageView.setImageResource(R.mipmap.ic_community_list_fragment_11b);
        }
    }

    /**
     * Cancels the animation, restores the idle icon that matches the recorded style, and releases
     * the sensor binder. playingImageView must already be set by showPlayingState.
     */
    public void stopPlayingState() {
        if (playingLottieView != null && playingLottieView.isAnimating()) {
            playingLottieView.cancelAnimation();
        }
        if (playingVipVoice) {
            if (playingSex == 1) {
                playingImageView.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_3cf);
            } else {
                playingImageView.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_3ce);
            }
        } else {
            playingImageView.setImageResource(R.mipmap.ic_song_order_comment_detail_adapter_11a);
        }

        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }

    /**
     * A data-change event opens a diamond reward dialog that shows the event's value as text.
     */
    @Subscribe
    public void onEvent(DataChangeEvent event) {
        DiamondRewardDialog dialog = new DiamondRewardDialog(getActivity(), String.valueOf(event.getValue()));
        dialog.show();
    }

    private void showRechargeDialog() {
        RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
    }
}
