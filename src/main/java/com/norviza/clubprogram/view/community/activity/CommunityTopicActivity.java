/*
 * Shows one community topic: a header with the title, intro and background image taken from the
 * launch Intent, then a paged list of dynamics loaded through CommunityTopicPresenter. setupViews
 * reads the extras, builds the adapter with its header and sends the first request.
 * Pull-to-refresh and RefreshDynamicEvent reset the presenter to page 1 before requesting again,
 * and showDynamicList replaces or appends rows depending on the presenter's current page. Row
 * clicks open detail, profile, chat, like or gift flows, and like and gift results are written
 * back to the row at clickPosition. One shared MediaPlayer plays voice clips, with playingUrl,
 * voiceAnimation and playIcon tracking the playing row; onDestroy undoes the EventBus registration
 * from initView and releases the player.
 */
package com.norviza.clubprogram.view.community.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;
import com.norviza.clubprogram.view.community.dialog.SkillUpdateDialogFragment;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.MyDynamicAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import chat.ChatMessageSender;

import event.GiftSentEvent;
import event.PrizeEvent;
import event.RefreshDynamicEvent;

import java.util.ArrayList;
import java.util.List;

import community.CommunityTopicPresenter;
import community.CommunityTopicView;

import app.util.AppUtils;
import app.util.ImageLoader;
import util.UrlManager;

import manager.AppManager;

/**
 * 社区话题活动详情页面
 */

public class CommunityTopicActivity extends BaseMvpActivity<CommunityTopicPresenter>
        implements CommunityTopicView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, MyDynamicAdapter.TopicItemClick {

    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.iv_topic_background)
    ImageView ivTopicBackground;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_publish_dynamic)
    TextView tvPublishDynamic;
    @BindView(R.id.prize_animation)
    SVGAImageView prizeAnimation;
    @BindView(R.id.tv_prize_rate)
    TextView tvPrizeRate;
    @BindView(R.id.tv_prize_diamond)
    TextView tvPrizeDiamond;
    @BindView(R.id.layout_prize_detail)
    LinearLayout layoutPrizeDetail;
    @BindView(R.id.layout_prize)
    RelativeLayout layoutPrize;

    private List<DynamicData> dynamicList = new ArrayList<>();
    private MyDynamicAdapter dynamicAdapter;
    TextView tvTopicTitle;
    TextView tvTopicContent;
    private String topicId;
    private String topicTitle;
    private String topicContent;
    /**
     * A value of "0" skips the skill check in onViewClicked; for users with sex 2, any other value
     * must appear among the user's on-shelf summon types before publishing.
     */
    private String summonType;
    private String background;
    /**
     * Running vertical scroll offset in pixels, summed from every onScrolled dy; it drives the
     * toolbar alpha.
     */
    private int scrollY;
    private UserInfo userInfo;
    /**
     * Adapter position of the most recent like or gift click; onLikeSuccess and the gift callback
     * write their result back to this row.
     */
    private int clickPosition;
    /**
     * One player shared by all rows, created lazily in playVoice and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private AudioSensorBinder audioSensor;
    /**
     * Voice path of the clip last started, compared with the clicked row's path so a second tap on
     * the playing row stops it.
     */
    private String playingUrl;
    /**
     * The playing row's animation and icon, stored by startVoiceAnimation so resetVoiceState can
     * restore them.
     */
    private LottieAnimationView voiceAnimation;
    private ImageView playIcon;
    private int toolbarColor = Color.parseColor("#1B1D21");

    /**
     * The five values travel as string extras under the keys setupViews reads back; topicIntro is
     * stored under "topic_content".
     */
    public static void launchFromActivity(Activity activity, String topicId, String topicTitle, String topicIntro, String summonType, String background) {
        Intent starter = new Intent(activity, CommunityTopicActivity.class);
        starter.putExtra("topic_id", topicId);
        starter.putExtra("topic_title", topicTitle);
        starter.putExtra("topic_content", topicIntro);
        starter.putExtra("summon_type", summonType);
        starter.putExtra("background", background);
        activity.startActivity(starter);
    }

    /**
     * Same extras as launchFromActivity, but the fragment's host activity is the Intent context
     * and the fragment itself starts the page.
     */
    public static void launchFromFragment(Fragment fragment, String topicId, String topicTitle, String topicIntro, String summonType, String background) {
        Intent starter = new Intent(fragment.getActivity(), CommunityTopicActivity.class);
        starter.putExtra("topic_id", topicId);
        starter.putExtra("topic_title", topicTitle);
        starter.putExtra("topic_content", topicIntro);
        starter.putExtra("summon_type", summonType);
        starter.putExtra("background", background);
        fragment.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_topic;
    }

    @Override
    protected void setupViews() {
        AppUtils.setStatusBar(this, true);
        // A missing extra leaves the matching field null.
        topicId = getIntent().getStringExtra("topic_id");
        topicTitle = getIntent().getStringExtra("topic_title");
        topicContent = getIntent().getStringExtra("topic_content");
        summonType = getIntent().getStringExtra("summon_type");
        background = getIntent().getStringExtra("background");
        dynamicAdapter = new MyDynamicAdapter(dynamicList, false, true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(dynamicAdapter);
        // Keeps the topic header visible while the empty view is shown.
        dynamicAdapter.setHeaderAndEmpty(true);
        dynamicAdapter.setEmptyView(R.layout.empty_layout, recycleView);
        // Reaching the end of the list calls onLoadMoreRequested, which requests the next page.
        dynamicAdapter.setOnLoadMoreListener(this, recycleView);
        dynamicAdapter.setOnItemClickListener(this);
        dynamicAdapter.setOnItemChildClickListener(this);
        dynamicAdapter.setTopicItemClick(this);
        // Inflated against the RecyclerView so its layout params resolve, but not attached; the
        // adapter adds it as the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_community_topic, recycleView, false);
        tvTopicTitle = headerView.findViewById(R.id.tv_topic_title);
        tvTopicContent = headerView.findViewById(R.id.tv_topic_content);
        dynamicAdapter.addHeaderView(headerView);
        // First page request; the page number is kept by the presenter.
        onLoadMoreRequested();
        setupToolbarScroll();
        presenter.bindRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 first makes showDynamicList replace the list instead of
                // appending to it.
                presenter.loadPage(1);
                onLoadMoreRequested();
            }
        });

        tvTopicTitle.setText(topicTitle);
        tvTopicContent.setText(topicContent);
        ImageLoader.load(ivTopicBackground, background);
        // The header is filled from the extras; topic detail is requested separately through the
        // presenter.
        presenter.requestTopicDetail(topicId);
    }

    private void setupToolbarScroll() {
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY only stays correct if every dy is added, since it is never read back
                // from the RecyclerView.
                scrollY += dy;
                int headerBackgroundHeight = getResources().getDimensionPixelOffset(R.dimen.dp_260);
                if (scrollY <= headerBackgroundHeight) {
                    // Example: if dp_260 resolves to 780 px and scrollY is 390, scale is 0.5 and
                    // alpha 127 after the int cast, so the toolbar is half opaque; past 780 px it
                    // stays fully opaque toolbarColor.
                    float scale = (float) scrollY / headerBackgroundHeight;
                    float alpha = (255 * scale);
                    toolbar.setBackgroundColor(Color.argb((int) alpha, Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor)));
                } else {
                    toolbar.setBackgroundColor(toolbarColor);
                }
            }
        });
    }

    @Override
    public void showDynamicList(List<DynamicData> list) {
        // An empty page ends load-more; a non-empty page 1 replaces the rows, and later pages are
        // appended.
        if (list.isEmpty()) {
            dynamicAdapter.loadMoreEnd();
        } else {
            if (presenter.getCurrentPage() == 1) {
                dynamicAdapter.setNewData(list);
            } else {
                dynamicAdapter.addData(list);
            }
            dynamicAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onListLoaded(List<DynamicData> list) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Initial load, refresh, load-more and RefreshDynamicEvent all request through here with
        // this topicId.
        presenter.requestDynamics(topicId, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Needed for the RefreshDynamicEvent and PrizeEvent subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        userInfo = MyApplication.getInstance().getUserInfo();
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData != null) {
            // Users with sex 2 see "发布", others see the button title from the version data;
            // without version data everyone sees "发布".
            tvPublishDynamic.setText(userInfo.getSex() == 2 ? "发布" : versionData.getIndexTitleButton());
        } else {
            tvPublishDynamic.setText("发布");
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected CommunityTopicPresenter createPresenter() {
        return new CommunityTopicPresenter();
    }

    /**
     * Expects mediaPlayer to be non-null and freshly created or reset, as playVoice ensures. The
     * sensor binder is built around the current player, and a new one is built after
     * resetVoiceState clears it. Playback and the row animation start only in onPrepared, and
     * completion resets the row. An exception from setDataSource is printed and nothing plays.
     */
    public void prepareVoice(Uri uri, LottieAnimationView animationView, ImageView imageView) {
        if (audioSensor == null) {
            audioSensor = new AudioSensorBinder(CommunityTopicActivity.this, mediaPlayer);
        }
        audioSensor.register();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts the activity's player field rather than the callback parameter.
                    CommunityTopicActivity.this.mediaPlayer.start();
                    startVoiceAnimation(animationView, imageView);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    resetVoiceState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the row's views so resetVoiceState can undo them later, then swaps the icon to
     * stop.
     */
    public void startVoiceAnimation(LottieAnimationView animationView, ImageView imageView) {
        playIcon = imageView;
        voiceAnimation = animationView;
        animationView.playAnimation();
        playIcon.setImageResource(R.mipmap.ic_stop_red);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Only a registered subscriber is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioSensor != null) {
            audioSensor.unregister();
            audioSensor = null;
        }
        // Nulling the player makes the delayed restart in playVoice return early if it fires after
        // destruction.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefreshDynamicEvent event) {
        // Same page-1 reload as a swipe refresh.
        presenter.loadPage(1);
        onLoadMoreRequested();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops any clip and resets the row's icon and animation.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoice();
        }
    }

    @Override
    public void onTokenExpired() {
        AppUtils.showToast(this, "登录信息已过期，请重新登录");
    }

    @Override
    public void onLikeSuccess() {
        // Only isLike changes; setData redraws that single row.
        DynamicData dynamicData = dynamicAdapter.getItem(clickPosition);
        if (dynamicData == null) return;
        dynamicData.setIsLike(1);
        dynamicAdapter.setData(clickPosition, dynamicData);
    }

    @OnClick({R.id.iv_back, R.id.tv_publish_dynamic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish_dynamic:
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // Users with sex 2 whose certification is not 1 are stopped here, before any skill
                // check.
                if (userInfo.getSex() == 2 && userInfo.getIsCommunityCertification() != 1) {
                    showToast("真人认证审核通过后，解锁全部功能");
                    return;
                }
                boolean canPublish = true;
                // A null SkillStatus or list counts as empty, so publishing is blocked. Example:
                // summonType "3" with on-shelf list [1, 3] matches through String.valueOf(3) and
                // publishing continues.
                if (userInfo.getSex() == 2 && !"0".equals(summonType)) {
                    SkillStatus skillCheck = MyApplication.getInstance().getUserData().getSkillCheck();
                    List<Integer> summonTypeList = skillCheck == null ? null : skillCheck.getSummonTypeListOnShelves();
                    if (summonTypeList == null) {
                        summonTypeList = new ArrayList<>();
                    }
                    canPublish = false;
                    for (int i = 0; i < summonTypeList.size(); i++) {
                        if (summonType.equals(String.valueOf(summonTypeList.get(i)))) {
                            canPublish = true;
                            break;
                        }
                    }
                }
                if (!canPublish) {
                    // When blocked, the skill update dialog opens; its result opens
                    // SkillApplyActivity whatever applyType and orderId it reports.
                    SkillUpdateDialogFragment updateDialogFragment = SkillUpdateDialogFragment.newInstance(2, summonType, 0, "0", 0);
                    updateDialogFragment.show(getSupportFragmentManager(), "SkillUpdateDialogFragment");
                    updateDialogFragment.setListener(new SkillUpdateDialogFragment.SkillUpdateListener() {
                        @Override
                        public void onResult(int applyType, int orderId) {
                            startActivity(new Intent(CommunityTopicActivity.this, SkillApplyActivity.class));
                        }
                    });
                } else {
                    // Otherwise opens the publish screen pre-filled with this topic's TopicData.
                    PublishDynamicActivity.launch(this,
                            new TopicData(topicId, topicTitle, topicContent, summonType), 1);
                }
                break;
        }
    }

    @Override
    public void onVoiceClick(String photo, LottieAnimationView animationView, ImageView imageView) {
        if (mediaPlayer != null && photo.equals(playingUrl)) {
            if (mediaPlayer.isPlaying()) {
                pauseVoice();
                return;
            }
        }
        playingUrl = photo;
        playVoice(photo, animationView, imageView);
    }

    /**
     * Three player states: none, so create and prepare; playing, so stop, reset the old row, then
     * reset and prepare 500 ms later; otherwise reset and prepare right away. The stored path is
     * turned into a full URL through UrlManager.
     */
    private void playVoice(final String photo, final LottieAnimationView animationView, final ImageView imageView) {
        final Uri photoUri = Uri.parse(UrlManager.getInstance().getFullUrl(photo));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareVoice(photoUri, animationView, imageView);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            resetVoiceState();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy may have released the player during the delay.
                    if (mediaPlayer == null) return;
                    mediaPlayer.reset();
                    prepareVoice(photoUri, animationView, imageView);
                }
            }, 500);
        } else {
            mediaPlayer.reset();
            prepareVoice(photoUri, animationView, imageView);
        }
    }

    /**
     * Stops rather than pauses, so the next tap on the same clip goes through reset and prepare
     * and plays from the start.
     */
    private void pauseVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetVoiceState();
            mediaPlayer.stop();
        }
    }

    /**
     * Runs on completion, stop and pause. Dropping the sensor binder here makes prepareVoice build
     * a new one next time. playIcon must already be set by startVoiceAnimation.
     */
    public void resetVoiceState() {
        if (voiceAnimation != null) {
            if (voiceAnimation.isAnimating()) {
                voiceAnimation.cancelAnimation();
            }
        }
        playIcon.setImageResource(R.mipmap.ic_play_red);
        if (audioSensor != null) {
            audioSensor.unregister();
            audioSensor = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the whole row opens the dynamic's detail page by its id.
        DynamicData dynamicData = (DynamicData) adapter.getItem(position);
        CommunityDetailActivity.launch(this, dynamicData.getDynamicId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DynamicData dynamicData = (DynamicData) adapter.getItem(position);
        if (dynamicData == null) return;
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                UserHomepageActivity.launch(this, dynamicData.getUserId());
                break;
            case R.id.playVideoFrame:
                // photo holds the voice path; the literal string "null" means the row has no clip.
                if ("null".equals(dynamicData.getPhoto())) return;
                // The animation and icon are looked up inside the clicked frame, so the playing
                // row is the one tapped.
                LottieAnimationView animationView = view.findViewById(R.id.av);
                ImageView imageView = view.findViewById(R.id.img);
                if (mediaPlayer != null && dynamicData.getPhoto().equals(playingUrl)) {
                    if (mediaPlayer.isPlaying()) {
                        pauseVoice();
                        return;
                    }
                }
                playingUrl = dynamicData.getPhoto();
                playVoice(dynamicData.getPhoto(), animationView, imageView);
                break;
            case R.id.action_private_chat:
                // Chat is blocked only when certification is exactly 0, unlike publishing, which
                // requires it to be 1.
                if (MyApplication.getInstance().getUserInfo().getSex() == 2
                        && MyApplication.getInstance().getUserInfo().getIsCommunityCertification() == 0) {
                    showToast("请先完成认证");
                    return;
                }
                // The chat id is "co.user." plus the user id, the same form the gift notification
                // uses.
                ChatActivity.startChat(this, "co.user." + dynamicData.getUserId());
                break;
            case R.id.tv_like:
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己点赞");
                    return;
                }
                // Already-liked rows are ignored, so the presenter is only asked to like a row not
                // yet marked liked.
                if (dynamicData.getIsLike() == 1) return;
                clickPosition = position;
                presenter.likeDynamic(dynamicData.getDynamicId(), dynamicData.getUserId());
                break;
            case R.id.tvSendGift:
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                clickPosition = position;
                final String userId = dynamicData.getUserId();
                // The last argument is true when both users have the same sex, the same test later
                // stored as isFriend.
                GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstance(userId, dynamicData.getDynamicId(), 2, dynamicData.getUserBox().getSex() == MyApplication.getInstance().getUserInfo().getSex());
                giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onDismissRequested() {
                        // Dismissing the gift dialog opens the recharge dialog.
                        RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }

                    @Override
                    public void onSendGift(GiftTemplateData giftTemplateData, int count, GiftSendData giftSendData) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        if (dynamicData.getIsSendGift() == 0) {
                            dynamicData.setIsSendGift(1);
                        }
                        // Amounts are combined as strings through AppUtils; for example, diamond
                        // 10 and count 3 give "30", added to a received "100" to give "130".
                        String sentDiamond = AppUtils.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(count));
                        String newSendDiamond = AppUtils.add(dynamicData.getReceiveDiamond(), sentDiamond);
                        dynamicData.setReceiveDiamond(newSendDiamond);
                        adapter.setData(clickPosition, dynamicData);
                        boolean isFriend = dynamicData.getUserBox().getSex() == MyApplication.getInstance().getUserInfo().getSex();
                        // The owner is notified under the "co.user." id, with isFriend passed
                        // along.
                        ChatMessageSender.sendNotification("有人在你的动态里赠送了礼物，快去看看吧", "co.user." + userId, isFriend);
                        // For an owner of a different sex who is not cached, a MemberData built
                        // from the row's userBox is always saved. When the current user has sex 1,
                        // the presenter is also asked to load that member.
                        if (!isFriend) {
                            MemberData memberData = (MemberData) AppManager.getInstance().getMemberCache().get(dynamicData.getUserId());
                            if (MyApplication.getInstance().getUserInfo().getSex() == 1 && memberData == null) {
                                presenter.loadMember(dynamicData.getUserId());
                                memberData = new MemberData(dynamicData.getUserId(), dynamicData.getUserBox().getNickname(), dynamicData.getUserBox().getAvatar(),
                                        dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getCharmValue(), dynamicData.getUserBox().getVip());
                                AppManager.getInstance().saveMember(memberData);
                            }
                            if (memberData == null) {
                                MemberData newMember = new MemberData(dynamicData.getUserId(), dynamicData.getUserBox().getNickname(), dynamicData.getUserBox().getAvatar(),
                                        dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getCharmValue(), dynamicData.getUserBox().getVip());
                                AppManager.getInstance().saveMember(newMember);
                            }
                        }
                    }
                });
                giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
        }
    }

    @Override
    public void onTopicItemClick(TopicData topicData) {
    }

    @Subscribe
    public void onEvent(PrizeEvent prizeEvent) {
        // AppUtils runs the prize overlay on the bound prize views with the event's data.
        AppUtils.showPrizeAnimation(this, layoutPrize, tvPrizeRate, tvPrizeDiamond, prizeAnimation, layoutPrizeDetail, prizeEvent);
    }
}
