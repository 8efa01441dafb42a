/*
 * Shows one community post with its comment thread, and lets the viewer comment, reply, like, send
 * gifts, play voice clips and manage the post. The post id arrives as the "dynamicId" intent
 * extra. initView inflates the post header into the comment list and asks the presenter for the
 * post; the presenter answers through onDynamicLoaded, onCommentsLoaded, onCommentRemoved and the
 * other view callbacks. Comment and gift dialogs hand new comments to addComment, and the
 * commentMode and replyPosition fields, set just before a dialog opens, decide whether the entry
 * becomes a top-level comment or a reply. One shared MediaPlayer plays every voice clip, and the
 * playing* fields remember which icon to restore when playback stops.
 */
package com.norviza.clubprogram.view.community.activity;

import app.community.CommunityDetailView;
import app.community.DynamicDetailPresenter;
import app.chat.MemberCache;
import app.dialog.DiamondRewardDialog;
import app.dialog.TwoButtonDialog;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.StringUtils;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.easeui.widget.EaseExpandGridView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.adapter.CommentDetailAdapter;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GradientTextView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.RoundRectLayout;

import adapter.ImageGridAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import event.DataChangeEvent;
import event.DynamicNoticeReadEvent;
import event.DynamicRefreshEvent;
import event.GiftSentEvent;

/**
 * 动态详情页面
 */

public class CommunityDetailActivity extends BaseMvpActivity<DynamicDetailPresenter> implements CommunityDetailView, UserMoreDialogFragment.UserMoreListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        CommentDialogFragment.GrabListener, CommentDetailAdapter.CommentActionListener,
        CommentVoiceDialogFragment.OrderGrabListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Given to the presenter in initView and also drives pull-to-refresh, which reloads the whole
     * post.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_btn_back)
    LinearLayout rlBtnBack;
    @BindView(R.id.ll_right_menu)
    LinearLayout layoutRightMenu;

    /**
     * Created lazily by playVoice and reused for every clip, whether from the post or a comment.
     * Only onDestroy stops and releases it, then sets it to null so that a delayed replay still
     * pending from playVoice returns without using it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built in prepareAndPlay around the current player and released in resetPlayingState and
     * onDestroy, so each new playback gets a fresh one.
     */
    private AudioSensorBinder audioSensorBinder;
    /**
     * URL of the clip started last; the voice click handlers compare it with the tapped clip to
     * decide between stopping and starting.
     */
    private String playingUrl;
    /**
     * This field and the next three are written by setPlayingState once playback begins.
     * resetPlayingState reads them to cancel the animation and restore the idle icon that matches
     * the speaker's sex and voice skin.
     */
    private LottieAnimationView playingAnimView;
    private ImageView playingIcon;
    private int playingSex;
    private boolean playingSkinFlag;

    /**
     * Shows a header followed by the comments; its data list holds only comments, so data index 0
     * is the first row below the header.
     */
    CommentDetailAdapter commentAdapter;
    /**
     * Post header inflated in initView; bindViews looks up every header view field below from it.
     */
    private View headerView;
    private AvatarFrameView avatarView;
    private GradientTextView nicknameView;
    private TextView tvFollowState;
    private TextView tvGameInfo;
    private TextView tvContent;
    private EaseExpandGridView gridPhotos;
    private TextView tvCommentCount;
    private TextView tvLikeCount;
    private TextView tvGiftCount;
    private RoundRectLayout layoutHotLike;
    private TextView tvCommentTitle;
    private FrameLayout layoutVip;
    private FrameLayout layoutCharm;
    private TextView tvLocation;
    private TextView tvTag;
    private TextView tvSignature;
    private FrameLayout layoutVoice;
    private LottieAnimationView voiceAnimView;
    private ImageView voiceIcon;
    private TextView tvVoiceDuration;
    private FrameLayout layoutVideo;
    private RoundRectImageView ivVideoCover;
    private FrameLayout layoutGame;
    private ImageView ivGameCover;
    private TextView tvGameHint;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    /**
     * Null until onDynamicLoaded runs; the click handlers return early while it is null.
     */
    private DynamicData dynamic;

    private String dynamicId;
    private int pageIndex = 1;
    /**
     * Read by addComment: 1 inserts the new comment at the top of the list, 2 appends it as a
     * reply under the comment at replyPosition.
     */
    private int commentMode = 1; //1-评论动态 2-回复评论
    /**
     * Adapter data index of the comment being replied to or gifted; used only when commentMode is
     * 2.
     */
    private int replyPosition;
    /**
     * Copied onto each locally added comment by fillCommentUser so the reply shows whom it
     * answers.
     */
    private String targetNickname; //点击回复评论对方的名字
    /**
     * Set from the post's top timestamp on load and flipped by onTopToggled; picks the menu label
     * and the toast text.
     */
    private boolean isTopped; //是否置顶

    /**
     * Every launcher stores the post id under the "dynamicId" key, which initView reads back.
     */
    public static void start2(Context context, String dynamicId) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    /**
     * Same intent as start2, started from the given activity.
     */
    public static void launch(Activity activity, String dynamicId) {
        start2(activity, dynamicId);
    }

    public static void startById(Activity activity, String dynamicId) {
        start2(activity, dynamicId);
    }

    /**
     * The fragment itself starts the activity, and its current host activity serves as the
     * intent's context.
     */
    public static void startFromFragment(Fragment fragment, String dynamicId) {
        Intent intent = new Intent(fragment.getActivity(), CommunityDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        fragment.startActivity(intent);
    }

    private void showRechargeDialog() {
        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Handles three player states. With no player yet, one is created and prepared directly. While
     * a clip plays, it is stopped and its icon reset, and 500 ms later the player is reset and
     * prepared with the new clip; the null check inside covers the activity being destroyed during
     * the wait. Otherwise the idle or finished player is reset, because MediaPlayer needs that
     * before a new setDataSource. The URL first passes through MediaUrlResolver.
     */
    private void playVoice(String voiceUrl, LottieAnimationView animView, ImageView iconView, int sex, boolean hasSkin) {
        Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolve(voiceUrl));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareAndPlay(uri, animView, iconView, sex, hasSkin);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            resetPlayingState();
            //延迟后重置并重新播放
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    mediaPlayer.reset();
                    prepareAndPlay(uri, animView, iconView, sex, hasSkin);
                }
            }, 500);
        } else {
            mediaPlayer.reset();
            prepareAndPlay(uri, animView, iconView, sex, hasSkin);
        }
    }

    /**
     * The dialog's confirm action opens the recharge dialog; it is shown to male non-VIP users
     * before they comment or send a gift.
     */
    private void showRechargeGuide() {
        new TwoButtonDialog(this, () -> showRechargeDialog()).show();
    }

    /**
     * resetPlayingState runs first so the icon recorded in the playing fields goes back to idle;
     * when nothing plays, neither the icon nor the player is touched.
     */
    private void stopVoiceIfPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetPlayingState();
            mediaPlayer.stop();
        }
    }

    /**
     * Added the same way as in grabComment, so whoever opened the dialog must already have set
     * commentMode and replyPosition.
     */
    @Override
    public void onGrabResult(GrabData grab) {
        addComment(grab.getCommentData());
    }

    @Override
    public void onBlacklist() {

    }

    /**
     * Tells other screens through EventBus that notices are read and the post list needs
     * refreshing, then closes this screen.
     */
    @Override
    public void onFinishRequested() {
        EventBus.getDefault().post(new DynamicNoticeReadEvent());
        EventBus.getDefault().post(new DynamicRefreshEvent());
        finish();
    }

    /**
     * Deletion is offered only to the post owner or the comment author, and never for comments
     * with content type 3. Returning true consumes the press when the dialog is shown. The confirm
     * passes index -1, which comes back to onCommentRemoved and removes the whole top-level entry
     * at this data position rather than a reply.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentData comment = (CommentData) adapter.getItem(position);
        if (comment == null || comment.getContentType() == 3) {
            return false;
        }
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamic.getUserId())
                || MyApplication.getInstance().getUserInfo().getUserId().equals(comment.getUserId())) {
            final CommonDialogFragment dialogFragment = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.bg_button_red);
            dialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
            dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.updateDynamicStatus(comment.getCommentId(), position, -1);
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
    public void grabSongOrder(SongOrderGrabData songOrderGrabData) {

    }

    /**
     * Dispatches taps on parts of a comment row; position is the adapter's data index of that
     * comment.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentData comment = (CommentData) adapter.getItem(position);
        if (comment == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_photo: {
                VideoActivity.launchWithVideoUrl(this, comment.getPhoto());
                break;
            }
            // Tapping the clip that is playing stops it. Any other clip starts through playVoice,
            // which first stops whatever was playing. The skin flag is true when the author's
            // voice message skin string is not empty.
            case R.id.layout_voice: {
                LottieAnimationView animView = view.findViewById(R.id.iv_voice);
                ImageView iconView = view.findViewById(R.id.voice_icon);
                if (mediaPlayer != null && comment.getContent().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    stopVoiceIfPlaying();
                } else {
                    playingUrl = comment.getContent();
                    playVoice(comment.getContent(), animView, iconView, comment.getUserBox().getSex(), !StringUtils.isEmptyOrNull(comment.getUserBox().getVoiceMsgSkin()));
                }
                break;
            }
            // Refuses self-gifting and accounts that still need certification. A male sender must
            // be VIP; a sender of any other sex cannot gift a male non-VIP author. Setting mode 2
            // with this position makes the comment returned with the gift land as a reply under
            // this comment.
            case R.id.tv_gift_count: {
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(comment.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                commentMode = 2;
                replyPosition = position;
                final String targetId = comment.getUserId();
                final String dynamicId = comment.getCommentId();
                int targetSex = comment.getUserBox().getSex();
                int userSex = MyApplication.getInstance().getUserInfo().getSex();
                if (MyApplication.getInstance().getUserInfo().getSex() == 1) { //送礼用户为男用户
                    if (MyApplication.getInstance().getUserInfo().getVip() == 0) { //普通男弹提示框
                        showRechargeGuide();
                        return;
                    }
                } else { //收礼用户为男用户
                    if (comment.getSex() == 1 && comment.getVip() == 0) { //普通用户
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }

                GiftDialogFragment dialogFragment = GiftDialogFragment.newInstanceWithFrom(targetId, dynamicId, 3, false, 5);
                dialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onSendGift(GiftTemplateData giftData, int count, GiftSendData data) {
                        showToast("送礼成功");
                        // Other screens listening for GiftSentEvent learn that a gift was sent.
                        EventBus.getDefault().post(new GiftSentEvent());
                        if (comment.getIsSendGift() == 0) {
                            comment.setIsSendGift(1);
                        }
                        String diamond = AppUtils.multiply(String.valueOf(giftData.getDiamond()), String.valueOf(count));
                        String receiveDiamond = AppUtils.add(comment.getReceiveDiamond(), diamond);
                        comment.setReceiveDiamond(receiveDiamond);
                        adapter.setData(position, comment);
                        addComment(data.getComment());

                        //缓存成员信息
                        if (comment.getUserBox().getSex() != MyApplication.getInstance().getUserInfo().getSex()) {
                            MemberData memberData = (MemberData) MemberCache.getInstance().getMembers().get(comment.getUserId());
                            if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                memberData = new MemberData(comment.getUserId(),
                                        comment.getUserBox().getNickname(),
                                        comment.getUserBox().getAvatar(),
                                        comment.getUserBox().getSex(),
                                        comment.getUserBox().getCharmValue(),
                                        comment.getUserBox().getVip());
                                MemberCache.getInstance().saveMember(memberData);
                            }
                        }
                    }

                    @Override
                    public void onDismissRequested() {
                        RechargeDialogFragment dialogFragment = RechargeDialogFragment.newInstance("0");
                        dialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            }
            case R.id.fl_avatar: {
                UserHomepageActivity.launchFromSource(this, comment.getUserId(), 5);
                break;
            }
        }
    }

    @Override
    public void onSongOrderResult(SongOrderGrabData songOrderGrabData) {

    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    /**
     * The post's comment count rises by one before the null check, so a gift or grab without a
     * comment still counts. Both count labels are rewritten because they live in the header. In
     * mode 1 the comment becomes data index 0 and the list scrolls to adapter position 1, the
     * first row under the header. In mode 2 it is appended to the reply list of the comment at
     * replyPosition, creating the list if absent; a missing parent drops it silently.
     */
    public void addComment(CommentData data) {
        dynamic.setCommentCount(dynamic.getCommentCount() + 1);
        tvCommentCount.setText(dynamic.getCommentCount() != 0 ? String.valueOf(dynamic.getCommentCount()) : "评论");
        tvCommentTitle.setText(String.format("评论(%s)",String.valueOf(dynamic.getCommentCount())));
        if (data == null) {
            return;
        }
        if (commentMode == 1) {
            commentAdapter.addData(0, fillCommentUser(data));
            recycleView.smoothScrollToPosition(1);
        } else {
            CommentData comment = commentAdapter.getItem(replyPosition);
            if (comment == null) {
                return;
            }
            if (comment.getSecondCommentList() == null) {
                comment.setSecondCommentList(new ArrayList<CommentData>());
            }
            comment.getSecondCommentList().add(fillCommentUser(data));
            commentAdapter.setData(replyPosition, comment);
        }
    }

    /**
     * Fills the header from the dynamic field, so both bindViews and onDynamicLoaded's assignment
     * must come first.
     */
    public void bindDynamicData() {
        // A flag value of 1 turns on the gradient nickname; any other value turns it off.
        if (dynamic.getUserBox().getNicknameChangeColor() == 1) {
            nicknameView.enableGradient();
        } else {
            nicknameView.disableGradient();
        }
        nicknameView.setText(dynamic.getUserBox().getNickname());
        // Anonymous posts show the default avatar instead of the author's avatar and frame.
        if (dynamic.getIsHideIdentity() == 1) {
            avatarView.setFrame(R.drawable.default_avatar, null, 1, 0);
        } else {
            avatarView.setAvatar(dynamic.getUserBox().getAvatar(), dynamic.getUserBox().getAvatarFrame(), dynamic.getUserBox().getSex(), dynamic.getUserBox().getVip());
        }
        // The hot badge appears once likes reach the threshold from the app's version data; with a
        // threshold of 50, exactly 50 likes already shows it.
        if (dynamic.getLikeCount() >= MyApplication.getInstance().getVersionData().getDynamicHotLikeCount()) {
            layoutHotLike.setVisibility(View.VISIBLE);
        } else {
            layoutHotLike.setVisibility(View.GONE);
        }
        // Sex 2 gets the female voice assets, the charm badge and the two verification icons.
        // Every other value gets the male voice assets and the VIP badge.
        if (dynamic.getUserBox().getSex() == 2) {//女用户
            if (StringUtils.isEmptyOrNull(dynamic.getUserBox().getVoiceMsgSkin())) {
                voiceAnimView.setAnimation("voicenew.json");
                voiceIcon.setImageResource(R.drawable.icon_voice_left);
            } else {
                voiceAnimView.setAnimation("voice_anim_female.json");
                voiceIcon.setImageResource(R.drawable.icon_female_voice_default);
            }
            layoutVip.setVisibility(View.GONE);
            layoutCharm.setVisibility(dynamic.getUserBox().getCharmValue() != 0 ? View.VISIBLE : View.GONE);
            layoutCharm.setBackgroundResource(AppUtils.getCharmBackground(dynamic.getUserBox().getCharmValue()));
            tvFollowState.setVisibility(View.GONE);

            // Both icons are shown for every female author; only their images switch between the
            // verified and unverified forms.
            ImageView ivIdentity = headerView.findViewById(R.id.iv_identity);
            ImageView ivIdentity2 = headerView.findViewById(R.id.iv_identity2);
            ivIdentity.setVisibility(View.VISIBLE);
            ivIdentity2.setVisibility(View.VISIBLE);
            if (dynamic.getUserBox().getIsIdCardCertification() == 1) {
                ivIdentity.setImageResource(R.drawable.icon_authed);
            } else {
                ivIdentity.setImageResource(R.drawable.icon_unauthed);
            }
            if (dynamic.getUserBox().getIsVoiceOpen() == 1) {
                ivIdentity2.setImageResource(R.drawable.icon_identity2_authed);
            } else {
                ivIdentity2.setImageResource(R.drawable.icon_identity2_unauthed);
            }
        } else {
            if (StringUtils.isEmptyOrNull(dynamic.getUserBox().getVoiceMsgSkin())) {
                voiceAnimView.setAnimation("voicenew.json");
                voiceIcon.setImageResource(R.drawable.icon_voice_left);
            } else {
                voiceAnimView.setAnimation("voice_anim_male.json");
                voiceIcon.setImageResource(R.drawable.icon_male_voice_dynamic);
            }
            layoutCharm.setVisibility(View.GONE);
            // The VIP badge needs both a non-zero VIP level and VIP display not hidden by
            // AppUtils.isVipHidden; its background is set only when display is allowed.
            layoutVip.setVisibility(!AppUtils.isVipHidden(this) && dynamic.getVip() != 0 ? View.VISIBLE : View.GONE);
            if (!AppUtils.isVipHidden(this)) {
                layoutVip.setBackgroundResource(AppUtils.getVipBackground(dynamic.getVip()));
            }
            tvFollowState.setVisibility(View.GONE);
        }
        tvLocation.setText(AppUtils.formatLocation( dynamic.getUserBox().getIpLocationName()));
        // Type 1 posts show text plus photos, a video or a voice clip, depending on content type;
        // every other type is shown as a game post.
        if (dynamic.getType() == 1) {
            layoutGame.setVisibility(View.GONE);
            tvGameInfo.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(dynamic.getContent());
            if (dynamic.getContentType() == 1) {
                layoutVoice.setVisibility(View.GONE);

                // The photo field holds URLs separated by ';'. For example, "a.jpg;b.jpg" gives
                // two grid cells and a two-item preview list, and the tapped cell's position
                // becomes the preview's start image. Any occurrence of "null" in the string hides
                // the grid.
                final String photoUrl = dynamic.getPhoto();
                if (!photoUrl.contains("null")) {
                    gridPhotos.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(photoUrl)) {
                        String[] mediaUrls = photoUrl.split(";");
                        final ArrayList<DynamicMediaData> mediaList = new ArrayList<>();
                        for (String url : mediaUrls) {
                            final DynamicMediaData mediaData = new DynamicMediaData();
                            mediaData.setUrl(url);
                            mediaList.add(mediaData);
                        }
                        ImageGridAdapter adapter = new ImageGridAdapter(this, mediaUrls);
                        gridPhotos.setAdapter(adapter);

                        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.setClass(CommunityDetailActivity.this, PreviewDynamicPicActivity.class);
                                intent.putParcelableArrayListExtra("preMediaList", mediaList);
                                intent.putExtra("selectPosition", position);
                                intent.putExtra("hideDelete", true);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    gridPhotos.setVisibility(View.GONE);
                }
            } else if (dynamic.getContentType() == 3) { //视频
                layoutVideo.setVisibility(View.VISIBLE);
                layoutVoice.setVisibility(View.GONE);
                gridPhotos.setVisibility(View.GONE);
                ImageLoader.loadVideoCover(ivVideoCover, dynamic.getPhoto(), dynamic.getVideoCover());
                layoutVideo.setOnClickListener(this);
            } else {
                // The clip URL is the photo field, and its length comes from the duration query
                // parameter; "...m4a?duration=12" shows 12''. The click listener is attached only
                // when the field is not the string "null", so such posts show the layout without
                // playback.
                layoutVoice.setVisibility(View.VISIBLE);
                gridPhotos.setVisibility(View.GONE);
                if (!"null".equals(dynamic.getPhoto())) {
                    String duration = Uri.parse(dynamic.getPhoto()).getQueryParameter("duration");
                    tvVoiceDuration.setText(String.format("%s''", duration));
                    layoutVoice.setOnClickListener(this);
                }
            }
        } else {
            gridPhotos.setVisibility(View.GONE);
            layoutVoice.setVisibility(View.GONE);
            layoutGame.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            tvGameInfo.setVisibility(View.VISIBLE);
            tvGameInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_right, 0, 0, 0);
            // Game posts store "game|assignId" in the content. "Maze|42" shows the game name Maze,
            // and tapping the cover opens assignment 42. Content without '|' leaves assignId null,
            // so the tap does nothing.
            String[] array = dynamic.getContent().split("\\|");
            String game = array[0];
            tvGameInfo.setText(String.format("冒险游戏：%s", game));
            ImageLoader.loadVideoCover(ivGameCover, dynamic.getPhoto(), dynamic.getVideoCover());
            final String assignId = array.length > 1 ? array[1] : null;
            ivGameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (assignId == null) {
                        return;
                    }
                    VideoActivity.launchWithAssignment(CommunityDetailActivity.this, dynamic.getPhoto(), 1, assignId, 2, 1);
                }
            });
        }
        tvGameHint.setVisibility(View.GONE);
        // Counters show the number when it is non-zero and a word label otherwise; the like colour
        // and icon follow the isLike flag.
        tvCommentCount.setText(dynamic.getCommentCount() != 0 ? String.valueOf(dynamic.getCommentCount()) : "评论");
        tvLikeCount.setText(dynamic.getLikeCount() != 0 ? String.valueOf(dynamic.getLikeCount()) : "点赞");
        tvLikeCount.setTextColor(dynamic.getIsLike() == 1 ? Color.parseColor("#FF33FF") : Color.parseColor("#99E6EEFF"));
        tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(dynamic.getIsLike() == 1 ? R.drawable.icon_liked : R.drawable.icon_like, 0, 0, 0);
        // The received diamond string must parse as a number, otherwise Double.parseDouble throws.
        // A value above zero is shown as stored, and zero or less shows the gift label.
        double diamond = Double.parseDouble(dynamic.getReceiveDiamond());
        tvGiftCount.setText(diamond > 0 ? dynamic.getReceiveDiamond() : "送礼");
        tvGiftCount.setTextColor(dynamic.getIsSendGift() == 1 ? Color.parseColor("#FFCC33") : Color.parseColor("#99E6EEFF"));
        tvGiftCount.setCompoundDrawablesWithIntrinsicBounds(dynamic.getIsSendGift() == 1 ? R.drawable.icon_gift_tip : R.drawable.icon_gift, 0, 0, 0);
        tvGiftCount.setVisibility(AppUtils.isVipHidden(this) ? View.GONE : View.VISIBLE);
        tvCommentTitle.setText(String.format("评论(%s)", String.valueOf(dynamic.getCommentCount())));
    }

    /**
     * Needs headerView already inflated. Only the avatar and the three counters send taps to
     * onClick here; bindDynamicData attaches the video and voice listeners later, depending on the
     * post type.
     */
    public void bindViews() {
        avatarView = headerView.findViewById(R.id.avatar_view);
        nicknameView = headerView.findViewById(R.id.tv_nickname);
        tvFollowState = headerView.findViewById(R.id.tv_follow_state);
        tvGameInfo = headerView.findViewById(R.id.tv_game_info);
        tvContent = headerView.findViewById(R.id.tv_content);
        gridPhotos = headerView.findViewById(R.id.grid_photos);
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);
        tvLikeCount = headerView.findViewById(R.id.tv_like_count);
        tvGiftCount = headerView.findViewById(R.id.tv_gift_count);
        layoutHotLike = headerView.findViewById(R.id.layout_hot_like);
        tvCommentTitle = headerView.findViewById(R.id.tv_comment_title);
        layoutVip = headerView.findViewById(R.id.layout_vip);
        layoutCharm = headerView.findViewById(R.id.layout_charm);
        tvLocation = headerView.findViewById(R.id.tv_location);
        tvTag = headerView.findViewById(R.id.tv_tag);
        tvSignature = headerView.findViewById(R.id.tv_signature);
        layoutVoice = headerView.findViewById(R.id.layout_voice);
        voiceAnimView = headerView.findViewById(R.id.iv_voice);
        voiceIcon = headerView.findViewById(R.id.voice_icon);
        tvVoiceDuration = headerView.findViewById(R.id.tv_voice_duration);
        layoutVideo = headerView.findViewById(R.id.layout_video);
        ivVideoCover = headerView.findViewById(R.id.iv_video_cover);
        layoutGame = headerView.findViewById(R.id.layout_game);
        ivGameCover = headerView.findViewById(R.id.iv_game_cover);
        tvGameHint = headerView.findViewById(R.id.tv_game_hint);

        avatarView.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        tvLikeCount.setOnClickListener(this);
        tvGiftCount.setOnClickListener(this);
    }

    /**
     * Every load, pull-to-refresh included, replaces the comment list with the post's first page
     * and advances pageNum. After a refresh resets it to 1, the next load-more therefore asks for
     * page 2.
     */
    @Override
    public void onDynamicLoaded(DynamicData data) {
        recycleView.setVisibility(View.VISIBLE);
        dynamic = data;
        bindDynamicData();
        commentAdapter.setCurrentUserId(data.getUserId());
        //处理评论
        if (data.getCommentList().size() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.setNewData(data.getCommentList());
            commentAdapter.loadMoreComplete();
        }
        pageNum++;
        //置顶判断
        isTopped = "9".equals(data.getTopTimestamp().substring(0, 1));
    }

    /**
     * The toast reflects the state before the flip, so a pinned post reports a successful unpin.
     */
    @Override
    public void onTopToggled(String s) {
        if (isTopped) {
            showToast("取消置顶成功");
        } else {
            showToast("置顶成功");
        }
        isTopped = !isTopped;
        EventBus.getDefault().post(new DynamicRefreshEvent());
    }

    /**
     * Reloads by the id of the post already shown, so dynamic must already be loaded.
     */
    @Override
    public void onReloadDynamic() {
        presenter.loadDynamicDetail(dynamic.getDynamicId());
    }

    /**
     * An empty page ends load-more; otherwise the comments are appended and pageNum moves on, so
     * after pages 1 and 2 the next request is page 3.
     */
    @Override
    public void onCommentsLoaded(List<CommentData> commentDatas) {
        if (commentDatas.size() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.addData(commentDatas);
            commentAdapter.loadMoreComplete();
        }
        pageNum++;
    }

    /**
     * Reply started from the adapter's comment listener: playing audio stops, male non-VIP users
     * get the recharge prompt, and then mode 2 is set with replyPosition one below the reported
     * position before the reply dialog opens.
     */
    @Override
    public void onCommentClick(int position, CommentData commentData) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoiceIfPlaying();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showRechargeGuide();
            return;
        }
        commentMode = 2;
        replyPosition = position - 1;
        targetNickname = commentData.getUserBox().getNickname();
        CommentDialogFragment dialogFragment = CommentDialogFragment.newCommentInstance(commentData.getCommentId(), 2, 0, null,
                commentData.getUserBox().getNickname(),
                commentData.getUserId(), commentData.getUserBox().getSex());
        dialogFragment.setListener(CommunityDetailActivity.this);
        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    /**
     * Same reply flow for a tap on the whole row, but the adapter's position is stored unchanged;
     * nothing opens when the row has no comment or no user box.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoiceIfPlaying();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showRechargeGuide();
            return;
        }
        commentMode = 2;
        replyPosition = position;
        CommentData comment = (CommentData) adapter.getItem(position);
        if (comment == null || comment.getUserBox() == null){
            return;
        }
        targetNickname = comment.getUserBox().getNickname();

        CommentDialogFragment dialogFragment = CommentDialogFragment.newCommentInstance(comment.getCommentId(), 2, 0, null,
                comment.getUserBox().getNickname(),
                comment.getUserId(), comment.getUserBox().getSex());
        dialogFragment.setListener(CommunityDetailActivity.this);
        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    /**
     * Deletes a reply inside a comment: index is the reply's place in the parent's second-level
     * list. The same owner-or-author rule and content type 3 exclusion apply as for top-level
     * comments, and the presenter reports back through onCommentRemoved.
     */
    @Override
    public void onCommentLongClick(final int position, final int index, final CommentData comment) {
        if (comment == null || comment.getContentType() == 3) {
            return;
        }
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamic.getUserId())
                || MyApplication.getInstance().getUserInfo().getUserId().equals(comment.getUserId())) {
            final CommonDialogFragment dialogFragment = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.bg_button_red);
            dialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
            dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.updateDynamicStatus(comment.getCommentId(), position, index);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Index -1 removes the top-level comment at that data position. Otherwise the parent is taken
     * at position minus one, the id of the reply at index is read, and the first reply with that
     * id is removed through the iterator without a ConcurrentModificationException. An index past
     * the list's end changes nothing. With position 3 and index 1, the second reply of data item 2
     * is removed.
     */
    @Override
    public void onCommentRemoved(int position, int index) {
        if (index == -1) {
            commentAdapter.remove(position);
        } else {
            CommentData parent = commentAdapter.getItem(position - 1);
            List<CommentData> commentList = parent.getSecondCommentList();
            if (commentList.size() > index) {
                String commentId = commentList.get(index).getCommentId();
                Iterator<CommentData> iterator = commentList.iterator();
                while (iterator.hasNext()) {
                    if (commentId.equals(iterator.next().getCommentId())) {
                        iterator.remove();
                        break;
                    }
                }
                parent.setSecondCommentList(commentList);
                commentAdapter.setData(position - 1, parent);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    /**
     * Order matters: the adapter, header and bindViews must be in place before the presenter is
     * asked to load, because onDynamicLoaded writes into those header views.
     */
    @Override
    protected void initView() {
        commentAdapter = new CommentDetailAdapter(new ArrayList<CommentData>());
        commentAdapter.setHeaderAndEmpty(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setListener(this);
        commentAdapter.setEmptyView(R.layout.comment_empty_view, recycleView);

        //添加头部
        headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_detail, recycleView, false);
        commentAdapter.setHeaderView(headerView);
        bindViews();

        dynamicId = getIntent().getStringExtra("dynamicId");
        presenter.setRefreshLayout(refreshLayout);
        presenter.loadDynamicDetail(dynamicId);

        // Resets paging to page 1 and reloads the whole post; onDynamicLoaded then replaces the
        // comment list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                presenter.loadDynamicDetail(dynamicId);
            }
        });
        //加载更多
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter == null)
                    return;
                presenter.loadComments(dynamicId, pageNum);
            }
        }, recycleView);
    }


    @Override
    protected void initData() {

    }

    /**
     * Next comment page to request; onDynamicLoaded and onCommentsLoaded each add one after a
     * load.
     */
    int pageNum = 1;

    /**
     * Handles the header's own taps; nothing happens until the post has loaded.
     */
    @Override
    public void onClick(View v) {
        if (dynamic == null) { //暂未加载
            return;
        }
        switch (v.getId()) {
            case R.id.avatar_view:
                UserHomepageActivity.launchFromSource(this, dynamic.getUserId(), 5);
                break;
            // Stops audio, blocks male non-VIP users with the recharge prompt, and sets mode 1 so
            // addComment puts the new comment at the top.
            case R.id.tv_comment_count: {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoiceIfPlaying();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showRechargeGuide();
                    return;
                }
                commentMode = 1;
                replyPosition = 0;
                CommentDialogFragment dialogFragment = CommentDialogFragment.newCommentInstance(dynamic.getDynamicId(), 1, 0, null,
                        dynamic.getUserBox().getNickname(),
                        dynamic.getUserId(), dynamic.getUserBox().getSex());
                dialogFragment.setListener(this);
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            }
            // Sends the opposite of the current like flag, 0 when liked and 1 otherwise; the
            // header itself is not changed here.
            case R.id.tv_like_count:
                presenter.reportComment(dynamic.getDynamicId(), dynamic.getIsLike() == 1 ? 0 : 1);
                break;
            case R.id.layout_video:
                VideoActivity.launchWithVideoUrl(this, dynamic.getPhoto());
                break;
            // Same stop-or-start toggle as for comment clips, using the post's photo field as the
            // clip URL.
            case R.id.layout_voice:
                if (mediaPlayer != null && dynamic.getPhoto().equals(playingUrl) && mediaPlayer.isPlaying()) {
                    stopVoiceIfPlaying();
                } else {
                    playingUrl = dynamic.getPhoto();
                    playVoice(dynamic.getPhoto(), voiceAnimView, voiceIcon, dynamic.getUserBox().getSex(), !StringUtils.isEmptyOrNull(dynamic.getUserBox().getVoiceMsgSkin()));
                }
                break;
            // Same gift rules as for a comment. Here mode 1 puts the generated comment at the top
            // of the list, and the first gift switches the header's gift label to the gifted
            // colour and icon.
            case R.id.tv_gift_count: {
                if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamic.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                commentMode = 1;
                replyPosition = 0;
                final String targetId = dynamic.getUserId();
                final String dynamicId = dynamic.getDynamicId();
                int targetSex = dynamic.getUserBox().getSex();
                int userSex = MyApplication.getInstance().getUserInfo().getSex();
                if (MyApplication.getInstance().getUserInfo().getSex() == 1) { //送礼用户为男用户
                    if (MyApplication.getInstance().getUserInfo().getVip() == 0) { //普通男弹提示框
                        showRechargeGuide();
                        return;
                    }
                } else { //收礼用户为男用户
                    if (dynamic.getSex() == 1 && dynamic.getVip() == 0) { //普通用户
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }

                GiftDialogFragment dialogFragment = GiftDialogFragment.newInstanceWithFrom(targetId, dynamicId, 2, false, 5);
                dialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onSendGift(GiftTemplateData giftData, int count, GiftSendData data) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        if (dynamic.getIsSendGift() == 0) {
                            dynamic.setIsSendGift(1);
                            tvGiftCount.setTextColor(Color.parseColor("#FFCC33"));
                            tvGiftCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gift_tip, 0, 0, 0);
                        }
                        String diamond = AppUtils.multiply(String.valueOf(giftData.getDiamond()), String.valueOf(count));
                        String receiveDiamond = AppUtils.add(dynamic.getReceiveDiamond(), diamond);
                        dynamic.setReceiveDiamond(receiveDiamond);
                        tvGiftCount.setText(dynamic.getReceiveDiamond());
                        addComment(data.getComment());

                        //缓存成员信息
                        if (dynamic.getUserBox().getSex() != MyApplication.getInstance().getUserInfo().getSex()) {
                            MemberData memberData = (MemberData) MemberCache.getInstance().getMembers().get(dynamic.getUserId());
                            if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                memberData = new MemberData(dynamic.getUserId(),
                                        dynamic.getUserBox().getNickname(),
                                        dynamic.getUserBox().getAvatar(),
                                        dynamic.getUserBox().getSex(),
                                        dynamic.getUserBox().getCharmValue(),
                                        dynamic.getUserBox().getVip());
                                MemberCache.getInstance().saveMember(memberData);
                            }
                        }
                    }

                    @Override
                    public void onDismissRequested() {
                        RechargeDialogFragment dialogFragment = RechargeDialogFragment.newInstance("0");
                        dialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            }
        }
    }

    /**
     * Registers this activity on the default bus in addition to whatever the base class registers;
     * onDestroy unregisters it.
     */
    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        EventBus.getDefault().register(this);
    }

    /**
     * Nulling the player here makes a delayed replay posted by playVoice return without touching a
     * released player.
     */
    @Override
    protected void onDestroy() {
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Shows a reward dialog with the event's amount for each DataChangeEvent received while
     * registered.
     */
    @Subscribe
    public void onEvent(DataChangeEvent event) {
        new DiamondRewardDialog(this, String.valueOf(event.getAmount())).show();
    }

    /**
     * Stops audio when the screen leaves the foreground, so no clip keeps playing behind other
     * screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoiceIfPlaying();
        }
    }

    @OnClick({R.id.ll_btn_back, R.id.ll_right_menu, R.id.ll_send_comment, R.id.iv_voice})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_btn_back) {
            finish();
            return;
        }
        if (dynamic == null) { //加载前
            return;
        }
        switch (view.getId()) {
            case R.id.layout_right_menu:
                UserMoreDialogFragment dialogFragment = UserMoreDialogFragment.newInstance(MyApplication.getInstance().getUserInfo().getUserId().equals(dynamic.getUserId()), isTopped ? "取消置顶" : "置顶");
                dialogFragment.setListener(this);
                dialogFragment.show(getSupportFragmentManager(), "UserMoreDialogFragment");
                break;
            case R.id.click: {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoiceIfPlaying();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showRechargeGuide();
                    return;
                }
                commentMode = 1;
                CommentDialogFragment dialogFragment2 = CommentDialogFragment.newCommentInstance(dynamic.getDynamicId(), 1, 0, null,
                        dynamic.getUserBox().getNickname(),
                        dynamic.getUserId(), dynamic.getUserBox().getSex());
                dialogFragment2.setListener(this);
                dialogFragment2.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            }
            // Female users need voice verification before recording a voice comment. Otherwise
            // playing audio stops and the voice comment dialog opens, reporting back through the
            // order grab listener.
            case R.id.iv_voice: {
                UserData data = MyApplication.getInstance().getUserData();
                if (data.getUserInfo().getSex() == 2 && data.getUserInfo().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoiceIfPlaying();
                }
                CommentVoiceDialogFragment dialogFragment3 = CommentVoiceDialogFragment.newCommentInstance(dynamic.getDynamicId(), 1,
                        dynamic.getUserBox().getNickname(), dynamic.getUserId(), 2, dynamic.getUserBox().getSex());
                dialogFragment3.setOrderGrabListener(this);
                dialogFragment3.show(getSupportFragmentManager(), "CommentVoiceDialogFragment");
                break;
            }
            case R.id.layout_video:
                VideoActivity.launchWithVideoUrl(this, dynamic.getPhoto());
                break;
        }
    }

    /**
     * Asks for confirmation and then asks the presenter to delete this post.
     */
    @Override
    public void onFirstButtonClick() {
        final CommonDialogFragment dialogFragment = new CommonDialogFragment("是否删除动态？", "确定", R.drawable.bg_button_red);
        dialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
        dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {
            @Override
            public void onConfirm() {
                presenter.deleteDynamic(dynamic.getDynamicId());
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The post owner gets pin or unpin through the presenter, and the result comes back in
     * onTopToggled; anyone else opens the report screen with the author's details.
     */
    @Override
    public void onReportOrDelete() {
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamic.getUserId())) {
            presenter.toggleTop(dynamic.getDynamicId());
        } else {
            ReportActivity.launchWithContext(this, dynamic.getDynamicId(), dynamic.getUserBox().getSex(), dynamic.getUserBox().getAvatar(),
                    dynamic.getUserBox().getNickname(), dynamic.getUserBox().getUserId(), 1);
        }
    }


    /**
     * Marks a locally added comment as written by the current user and attaches the reply target
     * name; the object passed in is changed and returned.
     */
    public CommentData fillCommentUser(CommentData data) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        data.setUserBox(userInfo);
        data.setTargetNickname(targetNickname);
        return data;
    }

    /**
     * Expects the player in its idle state, which playVoice ensures by creating or resetting it.
     * Preparation is asynchronous, so playback and the playing icon start only in onPrepared, and
     * completion restores the idle icon. If setting the source throws, the stack trace is printed
     * and nothing plays.
     */
    public void prepareAndPlay(Uri uri, final LottieAnimationView animView, final ImageView iconView, final int sex, final boolean hasSkin) {
        if (audioSensorBinder == null) {
            audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
        }
        audioSensorBinder.stop();
        try {
            mediaPlayer.setDataSource(CommunityDetailActivity.this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    setPlayingState(animView, iconView, sex, hasSkin);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetPlayingState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the views, sex and skin flag of the clip now playing so resetPlayingState can undo
     * exactly this display. With a skin, sex 1 picks the male playing icon and any other value the
     * female one; without a skin the plain playing icon is used.
     */
    public void setPlayingState(final LottieAnimationView animView, final ImageView iconView, final int sex, final boolean hasSkin) {
        playingIcon = iconView;
        playingAnimView = animView;
        playingSex = sex;
        playingSkinFlag = hasSkin;

        animView.playAnimation();
        if (hasSkin) {
            if (sex == 1) { //男
                playingIcon.setImageResource(R.drawable.icon_male_voice_dynamic_playing);
            } else { //女
                playingIcon.setImageResource(R.drawable.icon_female_voice_playing);
            }
        } else {
            playingIcon.setImageResource(R.drawable.icon_voice_left_playing);
        }
    }

    /**
     * Relies on playingIcon from setPlayingState; every caller reaches this only after playback
     * has begun, since each checks isPlaying first or runs on completion. The sensor binder is
     * released here, so the next prepareAndPlay builds a new one.
     */
    public void resetPlayingState() {
        if (playingAnimView != null && playingAnimView.isAnimating()) {
            playingAnimView.cancelAnimation();
        }
        if (playingSkinFlag) { //有语音皮肤
            if (playingSex == 1) {
                playingIcon.setImageResource(R.drawable.icon_male_voice_dynamic);
            } else {
                playingIcon.setImageResource(R.drawable.icon_female_voice_default);
            }
        } else {
            playingIcon.setImageResource(R.drawable.icon_voice_left);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }

    /**
     * Adds the dialog's comment through addComment, following the commentMode set when the dialog
     * opened.
     */
    @Override
    public void grabComment(GrabData grabData) {
        addComment(grabData.getCommentData());
    }
}
