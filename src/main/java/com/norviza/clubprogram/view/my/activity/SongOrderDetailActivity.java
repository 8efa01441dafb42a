/*
 * Shows one song-order post with its recording, a header of author details and a paged list of
 * comments, and lets the user play voices, comment, reply, send gifts, order a song, delete or
 * report. initData builds the adapter and header and asks the presenter for the post;
 * onSongOrderLoaded binds the header and starts comment paging, which onCommentsLoaded continues
 * through the page counter and the loadingMore flag. Comment and gift dialogs report new comments
 * back through addComment, which reads commentMode and replyPosition to decide between a new
 * top-level row and a nested reply. One MediaPlayer is shared by the post recording and every
 * voice comment, and the playing* fields remember which views to restore when playback stops.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.adapter.SongOrderCommentDetailAdapter;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.chat.MemberCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.DataChangeEvent;
import event.GiftSentEvent;

import app.dialog.DiamondRewardDialog;
import app.dialog.TwoButtonDialog;

import app.community.SongOrderDetailView;
import app.community.SongOrderPresenter;

public class SongOrderDetailActivity extends BaseMvpActivity<SongOrderPresenter> implements SongOrderDetailView, UserMoreDialogFragment.UserMoreListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentDialogFragment.GrabListener, SongOrderCommentDetailAdapter.CommentActionListener, CommentVoiceDialogFragment.OrderGrabListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Read from the launching intent in initData; it is 0 when the extra is missing.
     */
    private long songOrderId;
    /**
     * 页码
     */
    int page = 1;
    /**
     * Inflated in initData and installed as the adapter header, so list row 0 is this header and
     * comment data index i sits at adapter position i + 1.
     */
    private View headerView;
    /**
     * Null until onSongOrderLoaded runs; onClick and onViewClicked return early while it is null,
     * except for the back button.
     */
    private SongOrderDynamicData dynamicData;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.btn_more)
    LinearLayout layoutRightMenu;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.globle_back)
    LinearLayout rlBtnBack;

    private AvatarFrameView avatarView;
    private TextView nicknameView;
    private TextView thanksView;
    private ImageView charmIcon;
    private ImageView singerIcon;
    private ImageView championIcon;
    private TextView orderTimesView;
    private FrameLayout voiceLayout;
    private TextView durationView;
    private ImageView voiceIconView;
    private LottieAnimationView voiceAnimView;
    private TextView ipView, giftCountView;
    private TextView commentTitleView, commentButtonText, orderButton;

    /**
     * Source of the last playVoice call; a tap pauses only when the tapped source equals this and
     * the player is still playing, otherwise it starts that source.
     */
    private String playingUrl;
    /**
     * Icon, animation, sex and skin flag of the row now playing, captured in showVoicePlaying so
     * resetVoice can restore the matching idle icon even after another row was tapped.
     */
    private ImageView playingIcon;
    private LottieAnimationView playingAnimation;
    private int playingSex;
    private boolean playingVoiceSkin;
    /**
     * commentMode 1 inserts the next added comment at the top of the list; 2 appends it under the
     * comment at data index replyPosition.
     */
    private int commentMode = 1, replyPosition;
    /**
     * Copied onto each locally added comment by fillCurrentUser; it is only assigned when a reply
     * dialog opens, so it keeps the last reply target afterwards.
     */
    private String replyTargetNickname;
    /**
     * 避免评论数据未加载完毕再次加载
     */
    private volatile boolean loadingMore = false;

    /**
     * Maps a server CommentData into the adapter's SongOrderCommentData, recursing into
     * second-level comments so nested replies come out in the same shape; needs dynamicData loaded
     * because every converted comment takes its song-order id.
     */
    private SongOrderCommentData convertComment(CommentData commentData) {
        SongOrderCommentData songOrderCommentData = new SongOrderCommentData();
        // Long.parseLong throws NumberFormatException if the comment id string is null or not
        // numeric, and nothing here catches it.
        songOrderCommentData.setCommentId(Long.parseLong(commentData.getCommentId()));
        songOrderCommentData.setCommentType(commentData.getCommentType());
        songOrderCommentData.setSongOrderId(dynamicData.getSongOrderId());
        songOrderCommentData.setIsSendGift(commentData.getIsSendGift());

        // The child list is only created when at least one child exists, so a comment with no
        // replies keeps a null list, the same state the delete and reply code checks for.
        if (commentData.getSecondCommentList() != null && commentData.getSecondCommentList().size() > 0) {
            for (CommentData tempCommentData : commentData.getSecondCommentList()) {
                if (songOrderCommentData.getSecondLevelComments() == null) {
                    songOrderCommentData.setSecondLevelComments(new ArrayList<>());
                }
                songOrderCommentData.getSecondLevelComments().add(convertComment(tempCommentData));
            }
        }

        songOrderCommentData.setContent(commentData.getContent());
        songOrderCommentData.setContentType(commentData.getContentType());
        songOrderCommentData.setPhoto(commentData.getPhoto());
        songOrderCommentData.setReceiveDiamond(commentData.getReceiveDiamond());
        songOrderCommentData.setTargetNickname(commentData.getTargetNickname());
        songOrderCommentData.setTargetUserId(commentData.getTargetUserId());
        songOrderCommentData.setUserBox(commentData.getUserBox());
        songOrderCommentData.setUserId(commentData.getUserId());
        return songOrderCommentData;
    }


    /**
     * Starts this screen for one song order; initData reads the id back under the same
     * "songOrderId" key.
     */
    public static void start3(Context context, long songOrderId) {
        Intent intent = new Intent(context, SongOrderDetailActivity.class);
        intent.putExtra("songOrderId", songOrderId);
        context.startActivity(intent);
    }

    /**
     * Called back by the voice comment dialog with the created comment; it goes through addComment
     * like typed comments.
     */
    @Override
    public void onSongOrderResult(SongOrderGrabData data) {
        addComment(data.getCommentData());
    }

    @Override
    public void grabSongOrder(SongOrderGrabData data) {
        addComment(data.getCommentData());
    }

    @Override
    protected SongOrderPresenter createPresenter() {
        return new SongOrderPresenter();
    }

    /**
     * Bumps the visible counters first, so the count rises even when data is null, then places the
     * comment according to commentMode. In mode 1 it goes to data index 0 and the list scrolls to
     * adapter position 1, the first row under the header. In mode 2 it is appended to the children
     * of the row at replyPosition and that row is rebound.
     */
    public void addComment(SongOrderCommentData data) {
        dynamicData.setCommentCount(dynamicData.getCommentCount() + 1);
        commentButtonText.setText(dynamicData.getCommentCount() == 0 ? "评论" : String.valueOf(dynamicData.getCommentCount()));
        commentTitleView.setText(String.format("评论(%s)", String.valueOf(dynamicData.getCommentCount())));
        if (data == null) {
            return;
        }
        if (commentMode == 1) {
            commentAdapter.addData(0, fillCurrentUser(data));
            recycleView.smoothScrollToPosition(1);
        } else {
            // replyPosition must be a valid data index here; getItem returns null for an index
            // outside the list.
            SongOrderCommentData originCommentData = commentAdapter.getItem(replyPosition);
            if (originCommentData.getSecondLevelComments() == null) {
                originCommentData.setSecondLevelComments(new ArrayList<>());
            }
            SongOrderCommentData commentData = fillCurrentUser(data);
            originCommentData.getSecondLevelComments().add(commentData);
            commentAdapter.setData(replyPosition, originCommentData);
        }
    }

    /**
     * Recharge dialog with no argument; the gift dialogs use newInstance("0") instead.
     */
    private void showRechargeDialog() {
        new RechargeDialogFragment().show(getSupportFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Stamps the current user as author. targetNickname is replyTargetNickname, the name of the
     * last reply target, null until a reply has been opened.
     */
    public SongOrderCommentData fillCurrentUser(SongOrderCommentData dynamicCommentData) {
        dynamicCommentData.setUserBox(MyApplication.getInstance().getUserInfo());
        dynamicCommentData.setTargetNickname(replyTargetNickname);
        return dynamicCommentData;
    }

    /**
     * Created in initData; every list callback below casts its items to SongOrderCommentData.
     */
    SongOrderCommentDetailAdapter commentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_detail;
    }

    /**
     * Copies the loaded post into the header views and must run after initHeaderViews and after
     * dynamicData is set. Authors with sex 2 get their charm level in charmIcon, other authors get
     * their VIP icon there. An empty voice skin gives the same default animation and play icon for
     * both sexes.
     */
    public void bindDynamicData() {
        nicknameView.setText(dynamicData.getNickname());
        avatarView.setAvatar(dynamicData.getAvatar(), dynamicData.getAvatarFrame(), dynamicData.getSex(), dynamicData.getVip());
        orderTimesView.setText("已接单:" + AppUtils.formatOrderTimes(dynamicData.getOrderTimes()));
        voiceLayout.setVisibility(View.VISIBLE);
        thanksView.setText("感谢" + dynamicData.getOrderNickname() + "点唱《" + dynamicData.getSongName() + "》一首~");
        // The clip length comes from the recording URL's "duration" query parameter; a URL ending
        // in "?duration=12" shows 12''. Without that parameter getQueryParameter returns null and
        // the label shows "null''".
        Uri uri = Uri.parse(dynamicData.getSongRecording());
        String duration = uri.getQueryParameter("duration");
        durationView.setText(String.format("%s''", duration));
        if (dynamicData.getSex() == 2) {
            if (StringUtils.isEmptyOrNull(dynamicData.getVoiceMsgSkin())) {
                this.voiceAnimView.setAnimation("voicenew.json");
                this.voiceIconView.setImageResource(R.mipmap.voicemsg_play_female);
            } else {
                this.voiceAnimView.setAnimation("voice_anim_female.json");
                this.voiceIconView.setImageResource(R.mipmap.icon_gamemsg_female);
            }
            ImageLoader.loadImage(charmIcon, AppUtils.getCharmLevelIcon(dynamicData.getCharmLevel()));
            ImageLoader.loadImage(singerIcon, AppUtils.getSingerLevelIcon(dynamicData.getSingerLevel()));
        } else {
            if (StringUtils.isEmptyOrNull(dynamicData.getVoiceMsgSkin())) {
                this.voiceAnimView.setAnimation("voicenew.json");
                this.voiceIconView.setImageResource(R.mipmap.voicemsg_play_female);
            } else {
                this.voiceAnimView.setAnimation("voice_anim_male.json");
                this.voiceIconView.setImageResource(R.mipmap.icon_gamemsg_male);
            }
            ImageLoader.loadImage(charmIcon, AppUtils.getVipIcon(dynamicData.getVip()));
            ImageLoader.loadImage(singerIcon, AppUtils.getSingerLevelIcon(dynamicData.getSingerLevel()));
        }
        if (dynamicData.getIsVoiceChampion() == 1) {
            championIcon.setVisibility(View.VISIBLE);
        } else {
            championIcon.setVisibility(View.GONE);
        }
        ipView.setText(AppUtils.formatIpLocation(dynamicData.getIpLocationName()));

        commentButtonText.setText(dynamicData.getCommentCount() == 0 ? "评论" : String.valueOf(dynamicData.getCommentCount()));

        // Double.parseDouble throws on a null or non-numeric receiveDiamond. A total of "0" or
        // "0.00" is not above zero, so the button shows the send-gift label; otherwise it shows
        // the total string as received.
        double reward = Double.parseDouble(dynamicData.getReceiveDiamond());

        giftCountView.setText(reward > 0 ? dynamicData.getReceiveDiamond() : "送礼");
        // Highlight colour and selected icon mark a post the current user has already gifted; the
        // gift callback in onClick switches to the same pair after a first gift.
        giftCountView.setTextColor(Color.parseColor(dynamicData.getIsSendGift() == 1 ? "#FFCC33" : "#99E6EEFF"));
        giftCountView.setCompoundDrawablesWithIntrinsicBounds(dynamicData.getIsSendGift() == 1 ? R.mipmap.ic_gift_annotation_selected : R.mipmap.ic_gift_annotation, 0, 0, 0);
        // Gift entry visibility is decided by AppUtils.isGiftEntryHidden for this context.
        giftCountView.setVisibility(AppUtils.isGiftEntryHidden(this) ? View.GONE : View.VISIBLE);
        commentTitleView.setText(String.format("评论(%s)", String.valueOf(dynamicData.getCommentCount())));
    }

    /**
     * Looks up the header's child views; headerView must already be inflated, so this runs in
     * initData after the inflate. The five listeners send header taps to onClick(View).
     */
    public void initHeaderViews() {
        avatarView = headerView.findViewById(R.id.avatar_view);
        nicknameView = headerView.findViewById(R.id.nickname_view);
        thanksView = headerView.findViewById(R.id.thanks_view);
        commentButtonText = headerView.findViewById(R.id.comment_button_text);
        giftCountView = headerView.findViewById(R.id.gift_count_view);
        commentTitleView = headerView.findViewById(R.id.comment_title_view);
        ipView = headerView.findViewById(R.id.ip_view);
        singerIcon = headerView.findViewById(R.id.singer_icon);
        charmIcon = headerView.findViewById(R.id.charm_icon);
        orderButton = headerView.findViewById(R.id.order_button);

        voiceLayout = headerView.findViewById(R.id.layout_play_voice);
        voiceAnimView = headerView.findViewById(R.id.iv_voice);
        voiceIconView = headerView.findViewById(R.id.iv_voice_icon);
        durationView = headerView.findViewById(R.id.voice_duration_view);
        orderTimesView = headerView.findViewById(R.id.puborder_times_view);
        championIcon = headerView.findViewById(R.id.champion_iconn);


        avatarView.setOnClickListener(this);
        commentButtonText.setOnClickListener(this);
        giftCountView.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // Registration here is paired with the guarded unregister in onDestroy; without it onEvent
        // never receives DataChangeEvent.
        super.initViews();
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Header and empty view are both kept visible so the post still shows when it has no
        // comments.
        commentAdapter = new SongOrderCommentDetailAdapter(new ArrayList<>());
        commentAdapter.setHeaderAndEmpty(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setCommentListener(this);
        commentAdapter.setEmptyView(R.layout.layout_no_data, recycleView);

        // Inflated against recycleView without attaching, so the header gets RecyclerView layout
        // params while the adapter decides where it is placed.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_songorder_detail, recycleView, false);
        commentAdapter.setHeaderView(headerView);

        initHeaderViews();

        Intent intent = getIntent();
        songOrderId = intent.getLongExtra("songOrderId", 0L);

        // The refresh layout goes to the presenter before the first load.
        presenter.setRefreshLayout(refreshLayout);
        presenter.loadSongOrderDetail(songOrderId);

        // Pull-to-refresh resets paging and reloads the post; onSongOrderLoaded then requests page
        // 1, which replaces the list through setNewData.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadSongOrderDetail(songOrderId);
            }
        });

        // Load-more requests are dropped while loadingMore is true, so a scroll that fires again
        // before onCommentsLoaded clears the flag does not fetch the same page twice.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter == null) return;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadSongOrderComments(songOrderId, page);
                }
            }
        }, recycleView);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onFirstButtonClick() {

    }

    /**
     * Releases audio before the activity goes away. The delayed restart in playVoice checks for a
     * null player, so nulling it here also stops a restart still pending.
     */
    @Override
    protected void onDestroy() {
        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException when the player is idle or in error, for
                // example after a failed setDataSource; catching it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // 取消事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus's default thread mode calls this on the posting thread, so the dialog needs the
     * event posted from the main thread.
     */
    @Subscribe
    public void onEvent(DataChangeEvent event) {
        DiamondRewardDialog dialog = new DiamondRewardDialog(this, String.valueOf(event.getValue()));
        dialog.show();
    }

    @Override
    public void onBlacklist() {

    }

    /**
     * Created on each playVoice call and cleared by resetVoice and onDestroy; prepareVoice resets
     * it when one exists.
     */
    private AudioSensorBinder audioSensorBinder;
    /**
     * One player for all voices on this screen, created lazily by playVoice and released only in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;

    private void showVipDialog() {
        // Two-button dialog whose confirm path opens the recharge dialog; shown when a male user
        // without VIP tries to comment or gift.
        new TwoButtonDialog(this, () -> SongOrderDetailActivity.this.showRechargeDialog()).show();
    }

    /**
     * Starts the given voice, stopping whatever plays now. The first call creates the player. A
     * playing player is stopped, its row reset and the new source prepared 500 ms later. An idle
     * or stopped player is reset to Idle, which setDataSource requires, then prepared at once.
     */
    private void playVoice(String voiceMsg, LottieAnimationView animationView, ImageView voiceIconView, int sex, boolean voiceSkin) {
        Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolveUrl(voiceMsg));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareVoice(uri, animationView, voiceIconView, sex, voiceSkin);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                resetVoice();
                // The Handler is built on the calling UI thread, so the delayed restart runs there
                // too; the null check covers an onDestroy in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) return;
                        mediaPlayer.reset();
                        prepareVoice(uri, animationView, voiceIconView, sex, voiceSkin);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareVoice(uri, animationView, voiceIconView, sex, voiceSkin);
            }
        }
        // The new binder is attached right away, even when preparation is still 500 ms off.
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
    }

    /**
     * Sets the source and prepares it without blocking. onPrepared starts playback and switches
     * the row to its playing look; onCompletion restores it. Both listeners are set after
     * prepareAsync: MediaPlayer delivers these events through the calling thread's looper, so they
     * cannot arrive before this method returns. Any exception is only printed, and the row keeps
     * its idle look.
     */
    public void prepareVoice(Uri uri, LottieAnimationView animationView, ImageView voiceIconView, int sex, boolean voiceSkin) {
        if (audioSensorBinder != null) audioSensorBinder.reset();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    SongOrderDetailActivity.this.mediaPlayer.start();
                    showVoicePlaying(animationView, voiceIconView, sex, voiceSkin);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    resetVoice();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which views and style are active so resetVoice can undo them, then shows the stop
     * icon. Only skinned voices choose by sex, male for sex 1 and female otherwise; unskinned
     * voices always use the one stop icon.
     */
    public void showVoicePlaying(LottieAnimationView animationView, ImageView voiceIconView, int sex, boolean voiceSkin) {
        playingIcon = voiceIconView;
        playingAnimation = animationView;
        playingSex = sex;
        playingVoiceSkin = voiceSkin;
        animationView.playAnimation();
        if (voiceSkin) {
            if (sex == 1) {
                playingIcon.setImageResource(R.mipmap.icon_gamemsg_stop_male);
            } else {
                playingIcon.setImageResource(R.mipmap.icon_gamemsg_stop_female);
            }
        } else {
            playingIcon.setImageResource(R.mipmap.voicemsg_stop_female);
        }
    }

    /**
     * Returns the last playing row to its idle icon and drops the sensor binder. It reads
     * playingIcon without a null check, so showVoicePlaying must have run first; each caller here
     * only reaches it after playback has started.
     */
    public void resetVoice() {
        if (playingAnimation != null && playingAnimation.isAnimating()) {
            playingAnimation.cancelAnimation();
        }
        if (playingVoiceSkin) {
            if (playingSex == 1) {
                playingIcon.setImageResource(R.mipmap.icon_gamemsg_male);
            } else {
                playingIcon.setImageResource(R.mipmap.icon_gamemsg_female);
            }
        } else {
            playingIcon.setImageResource(R.mipmap.voicemsg_play_female);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
            audioSensorBinder = null;
        }
    }

    /**
     * Uses stop rather than pause, so the player leaves its playing state and the next playVoice
     * goes through reset and prepare again.
     */
    private void pauseVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetVoice();
            mediaPlayer.stop();
        }
    }

    /**
     * Called after the presenter deletes a comment. childPosition -1 means a top-level row, which
     * is removed at commentPosition. Otherwise commentPosition - 1 is the parent's data index and
     * childPosition indexes its reply list; an out-of-range child index changes nothing.
     */
    @Override
    public void onCommentDeleted(int commentPosition, int childPosition) {
        if (childPosition == -1) {
            commentAdapter.remove(commentPosition);
        } else {
            SongOrderCommentData songOrderCommentData = (SongOrderCommentData) commentAdapter.getItem(commentPosition - 1);
            List<SongOrderCommentData> secondLevelComments = songOrderCommentData.getSecondLevelComments();
            if (secondLevelComments.size() > childPosition) {
                // 根据id定位删除对象
                long commentId = secondLevelComments.get(childPosition).getCommentId();
                // The reply is located again by id and the loop breaks right after the removal;
                // removing inside a for-each and then continuing would throw
                // ConcurrentModificationException.
                for (SongOrderCommentData secondLevelComment : secondLevelComments) {
                    if (commentId == secondLevelComment.getCommentId()) {
                        secondLevelComments.remove(secondLevelComment);
                        break;
                    }
                }
                songOrderCommentData.setSecondLevelComments(secondLevelComments);
                commentAdapter.setData(commentPosition - 1, songOrderCommentData);
            }
        }
    }

    /**
     * Called by the presenter for a page of comments; it clears loadingMore whatever the result.
     * An empty page ends paging and leaves page as it is. Page 1 replaces the list, so a refresh
     * drops old rows, and later pages append: after pages 1 and 2 arrive, page is 3.
     */
    @Override
    public void onCommentsLoaded(List<SongOrderCommentData> list) {
        loadingMore = false;
        if (list.size() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            if (page == 1) {
                ++page;
                commentAdapter.setNewData(list);
            } else {
                ++page;
                commentAdapter.addData(list);
            }
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Called by the presenter with the post; it binds the header and starts comment loading. With
     * zero comments paging ends with no request. Otherwise the current page is requested unless a
     * load is already running; after a refresh a request still in flight makes this skip the
     * fetch.
     */
    @Override
    public void onSongOrderLoaded(SongOrderDynamicData data) {
        recycleView.setVisibility(View.VISIBLE);
        dynamicData = data;
        bindDynamicData();
        // The adapter receives the post author's id.
        commentAdapter.setCurrentUserId(data.getUserId());
        if (data.getCommentCount() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            if (!loadingMore) {
                loadingMore = true;
                presenter.loadSongOrderComments(songOrderId, page);
            }
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停播放语音
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoice();
        }
    }

    /**
     * Adapter long-press on a comment or reply. Content type 3 never offers deletion; otherwise
     * only the post author or the comment's author gets the confirmation, and confirming asks the
     * presenter to delete with both positions, which come back in onCommentDeleted.
     */
    @Override
    public void onCommentLongClick(int commentPosition, int childPosition, SongOrderCommentData commentData) {
        if (commentData != null && commentData.getContentType() != 3 && (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())
                || MyApplication.getInstance().getUserInfo().getUserId().equals(commentData.getUserId()))) {
            CommonDialogFragment fragment = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.dialog_img_delete);
            fragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
            fragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.deleteComment(commentData.getCommentId(), commentPosition, childPosition);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * List long-press on a top-level row, using the same ownership rules. Returning true consumes
     * the press only when the delete dialog opens. Child position -1 marks a top-level delete for
     * onCommentDeleted.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        SongOrderCommentData commentData = (SongOrderCommentData) adapter.getItem(position);
        if (commentData != null && commentData.getContentType() != 3) {
            if (!MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())
                    && !MyApplication.getInstance().getUserInfo().getUserId().equals(commentData.getUserId())) {
                return false;
            }
            CommonDialogFragment fragment = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.dialog_img_delete);
            fragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
            fragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.deleteComment(commentData.getCommentId(), position, -1);
                }

                @Override
                public void onDismiss() {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void grabComment(GrabData grabData) {

    }

    @Override
    public void onGrabResult(GrabData grabData) {

    }

    /**
     * Adapter reply tap. Stops audio, blocks male users without VIP, then opens a reply dialog so
     * the result is nested under the tapped comment.
     */
    @Override
    public void onCommentClick(int position, SongOrderCommentData commentData) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoice();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // 等于1则是男用户
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showVipDialog();
            return;
        }
        commentMode = 2;
        // 位置包含列表头部
        replyPosition = position - 1;
        replyTargetNickname = commentData.getUserBox().getNickname();
        CommentDialogFragment dialogFragment = CommentDialogFragment.newSongOrderInstance(true, dynamicData.getSongOrderId(), commentData.getCommentId(), commentData.getUserBox().getNickname());
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    /**
     * Handles the header buttons wired in initHeaderViews; every branch needs the loaded post.
     */
    @Override
    public void onClick(View view) {
        if (dynamicData == null) return;
        int id = view.getId();
        switch (id) {
            case R.id.avatar_view:
                UserHomepageActivity.launchFromSource(this, String.valueOf(dynamicData.getUserId()), 10);
                break;
            case R.id.layout_play_voice:
                // 有在播放中就暂停
                if (mediaPlayer != null && dynamicData.getSongRecording().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    pauseVoice();
                } else {
                    playingUrl = dynamicData.getSongRecording();
                    // 播放语音
                    playVoice(dynamicData.getSongRecording(), voiceAnimView, voiceIconView, dynamicData.getSex(), !StringUtils.isEmptyOrNull(dynamicData.getVoiceMsgSkin()));
                }
                break;
            case R.id.comment_button_text:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoice();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // 等于1则是男用户
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showVipDialog();
                    return;
                }
                // Top-level comment: mode 1 and reply index 0, with comment id 0 passed to the
                // dialog.
                commentMode = 1;
                replyPosition = 0;
                CommentDialogFragment dialogFragment = CommentDialogFragment.newSongOrderInstance(true, dynamicData.getSongOrderId(), 0, dynamicData.getNickname());
                dialogFragment.setListener(this);
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.gift_count_view:
                // Gifting the post author. Checks run in order: not self, certification done, then
                // male senders need VIP, and female senders cannot gift a male author without VIP.
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(String.valueOf(dynamicData.getUserId()))) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Mode 1 here makes the comment that comes back with a gift go to the top of the
                // list.
                commentMode = 1;
                replyPosition = 0;
                String toUserId = String.valueOf(dynamicData.getUserId());
                String commentId = String.valueOf(dynamicData.getSongOrderId());
                if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo().getVip() == 0) {
                        showVipDialog();
                        return;
                    }
                } else {
                    if (dynamicData.getSex() == 1 && dynamicData.getVip() == 0) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }
                // Gift dialog addressed to the author, with the song-order id as its comment id
                // and 5 as the third argument; the comment-gift path passes 6.
                GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstanceWithFrom(toUserId, commentId, 5, false, 10);
                giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onSendGift(GiftTemplateData gift, int count, GiftSendData response) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        // The first successful gift switches the button to the highlighted colour
                        // and icon; later gifts only change the total.
                        if (dynamicData.getIsSendGift() == 0) {
                            dynamicData.setIsSendGift(1L);
                            giftCountView.setTextColor(Color.parseColor("#FFCC33"));
                            // 更改送礼按钮选中效果
                            giftCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gift_annotation_selected, 0, 0, 0);
                        }
                        String diamondStr = String.valueOf(gift.getDiamond());
                        String countStr = String.valueOf(count);
                        // Gift price and count go through AppUtils.multiply, that result through
                        // AppUtils.add with the stored total, and the string result becomes both
                        // the new total and the button text.
                        String reward = AppUtils.multiply(diamondStr, countStr);
                        reward = AppUtils.add(dynamicData.getReceiveDiamond(), reward);
                        dynamicData.setReceiveDiamond(reward);
                        giftCountView.setText(dynamicData.getReceiveDiamond());
                        // The gift response carries a comment, which is converted and added as a
                        // top-level row, raising the comment counters too.
                        SongOrderCommentData commentData = convertComment(response.getComment());
                        addComment(commentData);

                        // For opposite-sex pairs the author is saved into MemberCache when no
                        // entry with a nickname exists, using this post's name, avatar, sex, charm
                        // level and VIP.
                        boolean isSameSex = dynamicData.getSex() == MyApplication.getInstance().getUserInfo().getSex();
                        if (!isSameSex) {
                            MemberData chatMemberData = (MemberData) MemberCache.getInstance().getMemberMap().get(dynamicData.getUserId());
                            if (chatMemberData == null || TextUtils.isEmpty(chatMemberData.getNickname())) {
                                MemberData tempMemberData = new MemberData(
                                        String.valueOf(dynamicData.getUserId()),
                                        dynamicData.getNickname(),
                                        dynamicData.getAvatar(),
                                        dynamicData.getSex(),
                                        dynamicData.getCharmLevel(),
                                        dynamicData.getVip()
                                );
                                MemberCache.getInstance().saveMember(tempMemberData);
                            }

                        }
                    }

                    @Override
                    public void onDismissRequested() {
                        // Recharge dialog opened with "0" when the gift dialog calls
                        // onDismissRequested.
                        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                        rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }
                });
                giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            case R.id.order_button:
                // Ordering a song from yourself is refused. The author id is parsed with
                // Long.parseLong, which throws if it is not numeric.
                if (dynamicData.getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
                    showToast("不能自己点唱");
                    return;
                }
                PubSongDialogFragment pubSongDialogFragment = PubSongDialogFragment.newInstance(Long.parseLong(dynamicData.getUserId()), dynamicData.getSongList(), dynamicData.getSongOrderPrice());
                pubSongDialogFragment.show(getSupportFragmentManager(), "PubSongDialogFragment");
                // The order dialog cannot be dismissed by back or outside taps.
                pubSongDialogFragment.setCancelable(false);
                pubSongDialogFragment.setListener(new PubSongDialogFragment.PubSongListener() {
                    @Override
                    public void onSucceeded() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
        }
    }

    /**
     * Handles buttons inside comment rows; position is the data index passed by the adapter, and
     * rows without an item are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SongOrderCommentData commentData = (SongOrderCommentData) adapter.getItem(position);
        if (commentData == null) {
            return;
        }
        switch (view.getId()) {
            // 评论给礼物
            case R.id.tv_gift_count:
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(commentData.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Mode 2 with this row as target makes the gift's comment nest under the gifted
                // comment instead of going to the top.
                commentMode = 2;
                replyPosition = position;
                String toUserId = commentData.getUserId();
                String commentId = String.valueOf(commentData.getCommentId());
                // toUserSex and fromUserSex are not read; the checks below query the same values
                // directly.
                int toUserSex = commentData.getUserBox().getSex();
                int fromUserSex = MyApplication.getInstance().getUserInfo().getSex();

                if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo().getVip() == 0) {
                        showVipDialog();
                        return;
                    }
                } else {
                    if (commentData.getUserBox().getSex() == 1 && commentData.getUserBox().getVip() == 0) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }

                // Gift dialog addressed to the comment author, with the comment id and 6 as the
                // third argument.
                GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstanceWithFrom(toUserId, commentId, 6, false, 10);
                giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onSendGift(GiftTemplateData gift, int count, GiftSendData response) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        if (commentData.getIsSendGift() == 0L) {
                            commentData.setIsSendGift(1L);
                        }
                        String diamondStr = String.valueOf(gift.getDiamond());
                        String countStr = String.valueOf(count);
                        String reward = AppUtils.multiply(diamondStr, countStr);
                        String receiveDiamond = commentData.getReceiveDiamond();
                        receiveDiamond = AppUtils.add(receiveDiamond, reward);
                        commentData.setReceiveDiamond(receiveDiamond);
                        // Rebinds the gifted row so its new total and sent flag show.
                        adapter.setData(position, commentData);
                        SongOrderCommentData newCommentData = convertComment(response.getComment());
                        addComment(newCommentData);

                        boolean isSameSex = commentData.getUserBox().getSex() == MyApplication.getInstance().getUserInfo().getSex();
                        if (!isSameSex) {
                            MemberData chatMemberData = (MemberData) MemberCache.getInstance().getMemberMap().get(commentData.getUserId());
                            if (chatMemberData == null || TextUtils.isEmpty(chatMemberData.getNickname())) {
                                MemberData tempMemberData = new MemberData(
                                        commentData.getUserId(),
                                        commentData.getUserBox().getNickname(),
                                        commentData.getUserBox().getAvatar(),
                                        commentData.getUserBox().getSex(),
                                        commentData.getUserBox().getCharmValue(),
                                        commentData.getUserBox().getVip()
                                );
                                MemberCache.getInstance().saveMember(tempMemberData);
                            }
                        }
                    }

                    @Override
                    public void onDismissRequested() {
                        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                        rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }
                });
                giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            case R.id.iv_photo:
                // Opens the comment's photo field in VideoActivity.
                VideoActivity.launchWithVideoUrl(this, commentData.getPhoto());
                break;
            case R.id.ll_send_gift:
                // Voice views are looked up inside the tapped container so the right row animates;
                // the comment's content is used as the voice source.
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.av_voice);
                ImageView voiceIconView = view.findViewById(R.id.iv_voice_image);
                if (mediaPlayer != null && commentData.getContent().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    pauseVoice();
                } else {
                    playingUrl = commentData.getContent();
                    playVoice(commentData.getContent(), lottieAnimationView, voiceIconView, commentData.getUserBox().getSex(), !StringUtils.isEmptyOrNull(commentData.getUserBox().getVoiceMsgSkin()));
                }
                break;
            case R.id.ll_info_root:
                UserHomepageActivity.launchFromSource(this, commentData.getUserId(), 10);
                break;
        }
    }

    /**
     * Tapping a top-level row opens a reply to it. Audio stops and male users without VIP are
     * blocked first. position is used directly as the data index, and commentMode and
     * replyPosition are set before the null check, so a missing item or user box leaves them set
     * with no dialog opened.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 有在播放中就暂停
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoice();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // 等于1则是男用户
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showVipDialog();
            return;
        }
        commentMode = 2;
        replyPosition = position;
        SongOrderCommentData commentData = (SongOrderCommentData) adapter.getItem(position);
        if (commentData == null || commentData.getUserBox() == null) {
            return;
        }
        replyTargetNickname = commentData.getUserBox().getNickname();
        CommentDialogFragment dialogFragment = CommentDialogFragment.newSongOrderInstance(true, dynamicData.getSongOrderId(), commentData.getCommentId(), commentData.getUserBox().getNickname());
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    /**
     * Called from the more menu. The post author can delete the whole post after confirming;
     * anyone else opens the report screen with the post's id, author details and type 5.
     */
    @Override
    public void onReportOrDelete() {
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId())) {
            CommonDialogFragment fragment = new CommonDialogFragment("是否删除动态？", "确定", R.drawable.dialog_img_delete);
            fragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
            fragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.deleteSongOrder(dynamicData.getSongOrderId());
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            ReportActivity.launchWithContext(this,
                    String.valueOf(dynamicData.getSongOrderId()),
                    dynamicData.getSex(),
                    dynamicData.getAvatar(),
                    dynamicData.getNickname(),
                    dynamicData.getUserId(),
                    5);
        }
    }

    /**
     * Handles the bound toolbar and input views. Back works before the post loads; the other
     * actions need it.
     */
    @OnClick({R.id.globle_back, R.id.btn_more, R.id.layout_comment_input, R.id.iv_voice})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.globle_back) {
            SongOrderDetailActivity.this.finish();
            return;
        }
        if (dynamicData == null) return;
        switch (view.getId()) {
            case R.id.iv_voice:
                UserData userData = MyApplication.getInstance().getUserData();
                // Female users whose voice verification is not open cannot record voice comments;
                // they get a toast instead.
                if (userData.getUserInfo().getSex() == 2 && userData.getUserInfo().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoice();
                }
                commentMode = 1;
                replyPosition = 0;
                // The voice dialog reports back through grabSongOrder, which calls addComment in
                // mode 1, so the voice comment goes to the top.
                CommentVoiceDialogFragment commentVoiceDialogFragment = CommentVoiceDialogFragment.newSongOrderInstance(true, dynamicData.getSongOrderId(), 0, dynamicData.getNickname());
                commentVoiceDialogFragment.setOrderGrabListener(this);
                commentVoiceDialogFragment.show(getSupportFragmentManager(), "CommentVoiceDialogFragment");
                break;
            case R.id.btn_more:
                // The second argument tells the menu whether the current user is the post author,
                // which decides delete versus report in onReportOrDelete.
                UserMoreDialogFragment moreDialogFragment = UserMoreDialogFragment.newSongOrderInstance(true, MyApplication.getInstance().getUserInfo().getUserId().equals(dynamicData.getUserId()));
                moreDialogFragment.setListener(this);
                moreDialogFragment.show(getSupportFragmentManager(), "UserMoreDialogFragment");
                break;
            case R.id.layout_comment_input:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoice();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // 等于1则是男用户
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showVipDialog();
                    return;
                }
                // Only commentMode is reset here; replyPosition keeps its last value, which mode 1
                // ignores in addComment.
                commentMode = 1;
                CommentDialogFragment dialogFragment = CommentDialogFragment.newSongOrderInstance(true, dynamicData.getSongOrderId(), 0, dynamicData.getNickname());
                dialogFragment.setListener(this);
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
        }
    }
}
