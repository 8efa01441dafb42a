/*
 * Shows the user's interactions in a paged list and lets them reply, open the related detail
 * screen, visit a user's page or play an attached voice clip. The presenter loads pages and hands
 * them back through showInteractList, and the adapter's load-more callback drives the next
 * request. Voice playback shares one MediaPlayer across rows. playingPosition, playIcon and
 * waveAnimation remember the active row, so a second tap on it stops playback and resetPlayState
 * restores that row's icon. Playback stops in onPause, and the player and sensor binder are torn
 * down in onDestroy.
 */
package com.norviza.clubprogram.view.community.activity;

import app.util.AppUtils;
import app.util.MediaUrlResolver;
import app.util.StringUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.RemarkData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.community.adapter.InteractAdapter;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.main.activity.HouseWebviewActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderDetailActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import app.chat.ChatManager;

import java.util.List;

import app.community.InteractPresenter;
import app.community.InteractView;

public class InteractActivity extends BaseMvpActivity<InteractPresenter> implements InteractView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, CommentDialogFragment.GrabListener {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private InteractAdapter adapter;

    private MediaPlayer mediaPlayer;

    private AudioSensorBinder sensorBinder;

    /**
     * Adapter position of the row whose clip was last started; a tapped row is compared with it to
     * choose between stop and play. It starts at 0.
     */
    private int playingPosition;

    /**
     * Icon and animation of the row currently shown as playing; they are set only once a clip is
     * prepared, and resetPlayState uses them to restore that row.
     */
    private ImageView playIcon;

    private LottieAnimationView waveAnimation;

    /**
     * Resets the row's icon and animation before stopping; when nothing is playing it does
     * nothing.
     */
    private void stopAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetPlayState();
            mediaPlayer.stop();
        }
    }

    /**
     * Starts a new clip in one of three ways, chosen by the player's state: first use creates the
     * player, a playing player is stopped and reused after a delay, and an idle player is reset
     * and reused at once. Each path creates a fresh AudioSensorBinder, because resetPlayState
     * releases the previous one.
     */
    private void playVoice(String voiceUrl, LottieAnimationView view, ImageView playIcon) {
        String downloadUrl = MediaUrlResolver.getInstance().getDownloadUrl(voiceUrl);
        final Uri uri = Uri.parse(downloadUrl);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            sensorBinder = new AudioSensorBinder(this, mediaPlayer);
            startPlayback(uri, view, playIcon);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            resetPlayState();
            sensorBinder = new AudioSensorBinder(this, mediaPlayer);
            // The 500 ms wait runs on the main thread, and onDestroy may have released the player
            // by then, hence the null check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    // reset returns the stopped player to its idle state, which setDataSource in
                    // startPlayback requires.
                    mediaPlayer.reset();
                    startPlayback(uri, view, playIcon);
                }
            }, 500);
        } else {
            sensorBinder = new AudioSensorBinder(this, mediaPlayer);
            mediaPlayer.reset();
            startPlayback(uri, view, playIcon);
        }
    }

    /**
     * Registers the sensor binder, then loads the clip asynchronously; playback begins in
     * onPrepared, which also switches the row to its playing look, and completion restores it. Any
     * error from setting the source is only printed, and the row is left unchanged.
     */
    public void startPlayback(final Uri uri, final LottieAnimationView view, final ImageView playIcon) {
        if (sensorBinder != null) {
            sensorBinder.register();
        }
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    showPlayingState(view, playIcon);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetPlayState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers this row's views so that resetPlayState, called directly or through stopAudio,
     * later restores the same row.
     */
    public void showPlayingState(LottieAnimationView view, ImageView playIcon) {
        this.playIcon = playIcon;
        this.waveAnimation = view;
        view.playAnimation();
        this.playIcon.setImageResource(R.drawable.icon_playing_gif);
    }

    @Override
    public void onGrabResult(GrabData data) {
        showToast("回复成功～");
    }

    /**
     * Undoes showPlayingState and releases the sensor binder. It runs on completion, on stop, and
     * before a new clip replaces a playing one.
     */
    public void resetPlayState() {
        if (waveAnimation != null && waveAnimation.isAnimating()) {
            waveAnimation.cancelAnimation();
        }
        playIcon.setImageResource(R.drawable.icon_play);
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        InteractData data = (InteractData) adapter.getItem(position);
        if (null == data) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_follow:
                // Types 10, 11 and 12 reply through the song order dialog, keyed by the numeric
                // dynamic id; a missing self id is passed as 0.
                if (data.getType() == 10 || data.getType() == 11 || data.getType() == 12) {
                    CommentDialogFragment dialogFragment = CommentDialogFragment.newSongOrderInstance(true, Long.parseLong(data.getDynamicId())
                            , !StringUtils.isEmptyOrNull(data.getSelfId()) ? Long.parseLong(data.getSelfId()) : 0, data.getUserBox().getNickname());
                    dialogFragment.setListener(this);
                    dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                } else {
                    // The other types use the comment dialog, which needs a category, a target id
                    // and a parent id. Type 3 uses category 2 with the target id. Types 4, 5, 7, 8
                    // and 9 use category 2 with the self id and no parent. Every other type uses
                    // category 1 with the dynamic id, and the detail id as parent.
                    int editCommentCategory;
                    String bizId = data.getDynamicId();
                    String parentId = data.getDynamicDetailId();
                    if (data.getType() == 3) {
                        editCommentCategory = 2;
                        bizId = data.getTargetId();
                    } else if (data.getType() == 4 || data.getType() == 5 || data.getType() == 7 || data.getType() == 8 || data.getType() == 9) {
                        editCommentCategory = 2;
                        bizId = data.getSelfId();
                        parentId = null;
                    } else {
                        editCommentCategory = 1;
                    }
                    CommentDialogFragment dialogFragment = CommentDialogFragment.newCommentInstance(bizId,
                            editCommentCategory, 0, parentId, data.getUserBox().getNickname(), data.getUserId(), data.getUserBox().getSex());
                    dialogFragment.setListener(this);
                    dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                }
                break;
            case R.id.frame_layout_photo:
                // The remark is a JSON string whose comment content holds the voice clip location
                // passed to playVoice; the literal text "null" means there is no clip, so the tap
                // is ignored.
                RemarkData remarkObj = new Gson().fromJson(data.getRemark(), RemarkData.class);
                if ("null".equals(remarkObj.getCommentContent())) {
                    return;
                }
                LottieAnimationView waveAnimation = view.findViewById(R.id.animation_view);
                ImageView playIcon = view.findViewById(R.id.image_view);
                // A tap on the row that is currently playing stops it; any other tap, or a tap on
                // a row whose clip has finished, starts that row's clip.
                if (mediaPlayer != null && playingPosition == position && mediaPlayer.isPlaying()) {
                    stopAudio();
                } else {
                    playingPosition = position;
                    playVoice(remarkObj.getCommentContent(), waveAnimation, playIcon);
                }
                break;
            case R.id.frame_layout_img:
                UserHomepageActivity.launchFromSource(this, data.getUserId(), 5);
                break;
        }
    }

    @Override
    public void onSongOrderResult(SongOrderGrabData data) {

    }

    @Override
    public void showInteractList(List<InteractData> interactData) {
        // An empty page ends paging; otherwise page 1 replaces the list and later pages are
        // appended. For example, a first page of 20 items becomes the whole list, and the next
        // page's items follow those 20.
        if (interactData.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            if (presenter.getPageNo() == 1) {
                adapter.setNewData(interactData);
            } else {
                adapter.addData(interactData);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        InteractData data = (InteractData) adapter.getItem(i);
        // Rows whose user id is judged invalid open nothing.
        if (AppUtils.isInvalidUser(data.getUserId())) {
            return;
        }
        // Song order types open the song order detail, and type 13 opens the web view for the
        // logged-in user's own id. All other types open the community post by its dynamic id.
        if (data.getType() == 10 || data.getType() == 11 || data.getType() == 12) {
            SongOrderDetailActivity.start3(this, Long.parseLong(data.getDynamicId()));
        } else if (data.getType() == 13) {
            Intent intent = new Intent(this, HouseWebviewActivity.class);
            intent.putExtra("targetId", MyApplication.getInstance().getLoginUser().getUserId());
            startActivity(intent);
        } else {
            CommunityDetailActivity.startById(this, data.getDynamicId());
        }
    }

    @Override
    protected void onDestroy() {
        // The sensor binder is released before the player. The player is then released and nulled,
        // so a pending delayed restart from playVoice finds null and returns.
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; the player itself is kept for
        // reuse.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopAudio();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a NumberFormatException from the refresh is caught, and it is printed rather than
        // allowed to end the screen.
        try {
            ChatManager.getInstance().getCache().refresh();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interact_layout;
    }

    @Override
    protected void initView() {
        adapter = new InteractAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_data_layout, recycleView);
        adapter.setOnLoadMoreListener(this, recycleView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Requests the first page right away instead of waiting for the list to be scrolled.
        onLoadMoreRequested();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Without a presenter no page can be loaded, so the screen closes.
        if (null == presenter) {
            finish();
            return;
        }
        presenter.loadInteractList();
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // The title text is set in the event bus registration hook, after the base class
        // registration has run.
        new TitleBar(this).setMessageText("互动");
    }

    @Override
    protected InteractPresenter createPresenter() {
        return new InteractPresenter();
    }
}
