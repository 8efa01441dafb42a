/*
 * Shows a paged, pull-to-refresh feed of song-order posts. From a post the user can open its
 * detail page, visit the poster, request a song, send a gift, or play the post's recording inline.
 * Pages are requested from the presenter with lastSongOrderId as a cursor, and results come back
 * through showSongDynamics or showError, which replace or append rows and drive the adapter's
 * load-more footer. Playback state is shared by playingPosition, one reused MediaPlayer, the
 * sensor binder and audio focus. togglePlayAt always calls stopPlayback before playSong, and
 * onPause and onDestroy stop or release the player.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.chat.MemberCache;
import app.community.SongDynamicPresenter;
import app.community.SongDynamicView;
import app.dialog.TwoButtonDialog;
import app.util.AppUtils;
import app.util.MediaUrlResolver;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SongDynamicBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.community.adapter.KTVDynamicAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.my.activity.SongOrderDetailActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import event.GiftSentEvent;

import java.util.ArrayList;
import java.util.List;

public class KTVDynamicFragment extends BaseMvpFragment<SongDynamicPresenter> implements
        SongDynamicView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    /**
     * Created in initView; besides the SongDynamicBean rows it carries each row's playing flag,
     * which setItemPlaying writes.
     */
    private KTVDynamicAdapter adapter;

    /**
     * Paging cursor passed to the presenter: 0 asks for the first page, otherwise it holds the
     * songOrderId of the last row received, set in showSongDynamics.
     */
    private long lastSongOrderId = 0;

    private int clickedPosition = 0; //刷新动态时，记录刷新哪一条动态

    private MediaPlayer mediaPlayer;
    /**
     * -1 means no row is flagged as playing; onPrepared reads it to skip starting a prepare that
     * completes after a stop.
     */
    private int playingPosition = -1; // 当前正在播放的位置
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Built only on API 26 and above, so it stays null on older devices, where the focus methods
     * pass audioFocusListener instead.
     */
    private AudioFocusRequest audioFocusRequest;
    /**
     * Fetched lazily in onPrepared; until then requestAudioFocus and abandonAudioFocus return
     * without doing anything.
     */
    private AudioManager audioManager;
    /**
     * Exists only while a recording is being prepared or played; stopPlayback and onDestroy
     * unregister it and set it back to null.
     */
    private AudioSensorBinder sensorBinder;

    @Override
    protected void initInjector() {
        //nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktv_dynamic;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new KTVDynamicAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SongDynamicBean bean = (SongDynamicBean) adapter.getItem(position);
                // The click is dropped when no row is found at the position, so no detail page
                // opens without an order id.
                if (bean == null) {
                    return;
                }
                SongOrderDetailActivity.start3(getActivity(), bean.getSongOrderId());
            }
        });
        // 设置item内点击事件的监听器
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取点击的 item 数据
                SongDynamicBean item = (SongDynamicBean) adapter.getItem(position);
                if (item == null) return;

                // 根据点击的子 View 的 ID 来处理不同的点击事件
                switch (view.getId()) {
                    case R.id.afv_image: // 点击点唱头像
                        UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(item.getUserId()), 10);
                        break;
                    case R.id.pubSongBn: // 点击点唱按钮
                        // User ids are strings here and are compared with equals; Long.parseLong
                        // below also needs the poster id to be numeric, or it throws
                        // NumberFormatException.
                        if (item.getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
                            showToast("不能自己点唱");
                            return;
                        }
                        // A current user with sex 1 and vip 0 gets a two-button dialog whose
                        // confirm action opens the recharge dialog, and the song dialog is not
                        // shown.
                        if (MyApplication.getInstance().getUserInfo().getSex() == 1) { //当前用户为男用户时，进行充值提示
                            if (MyApplication.getInstance().getUserInfo().getVip() == 0) { //非vip
                                new TwoButtonDialog(getActivity(), () -> rechargeForSong()).show();
                                return;
                            }
                        }
                        PubSongDialogFragment dialog = PubSongDialogFragment.newInstance(
                                Long.parseLong(item.getUserId()),
                                item.getSongList(),
                                item.getSongOrderPrice());
                        dialog.show(getChildFragmentManager(), "PubSongDialogFragment");
                        // Back press and outside touches cannot close the dialog, so it closes
                        // only through its own controls.
                        dialog.setCancelable(false);
                        dialog.setListener(new PubSongDialogFragment.PubSongListener() {
                            @Override
                            public void onSucceeded() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                        break;
                    case R.id.frame_layout_photo: //点击播放或暂停
                        // Starts this row's recording, or stops it if this row is the one playing.
                        togglePlayAt(position);
                        break;
                    case R.id.tv_diamond: //点击送礼
                        if (MyApplication.getInstance().getUserInfo().getUserId().equals(item.getUserId())) {
                            showToast("不能对自己送礼");
                            return;
                        }
                        if (MyApplication.getInstance().needsCertification()) {
                            showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                            return;
                        }

                        // Stored in a field because onSendGift runs later and writes the updated
                        // row back at this index.
                        clickedPosition = position;
                        String receiverId = item.getUserId();
                        String relativeId = String.valueOf(item.getSongOrderId());
                        // Senders with sex 1 and vip 0 are sent to recharge; all other senders are
                        // blocked only when the receiver has sex 1 and vip 0.
                        if (MyApplication.getInstance().getUserInfo().getSex() == 1) { //当前用户为男用户
                            if (MyApplication.getInstance().getUserInfo().getVip() == 0) { //非vip
                                new TwoButtonDialog(getActivity(), () -> rechargeForGift()).show();
                                return;
                            }
                        } else {
                            if (item.getSex() == 1 && item.getVip() == 0) {
                                showToast("非VIP男用户无法接收礼物");
                                return; //接收者是非VIP男用户
                            }
                        }

                        // relativeId ties the gift to this song order; the dialog reports back
                        // through the listener set below.
                        GiftDialogFragment fragment = GiftDialogFragment.newInstanceWithFrom(receiverId, relativeId, 5, false, 10);
                        fragment.setListener(new GiftDialogFragment.GiftActionListener() {

                            @Override
                            public void onDismissRequested() {
                                // When the gift dialog asks to be dismissed, the recharge dialog
                                // opens in its place.
                                RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
                            }

                            @Override
                            public void onSendGift(GiftTemplateData giftTemplateData, int giftNumber, GiftSendData data) {
                                showToast("送礼成功");
                                EventBus.getDefault().post(new GiftSentEvent());
                                // Sets the gifted flag the first time only; any non-zero value is
                                // left as it is.
                                if (item.getIsSendGift() == 0) {
                                    item.setIsSendGift(1);
                                }
                                // The template's diamond value and the gift count go to AppUtils
                                // as strings, and that result is combined with the row's
                                // receiveDiamond; the total replaces receiveDiamond before the row
                                // is redrawn.
                                String receivedDiamond = AppUtils.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(giftNumber));
                                String totalReceive = AppUtils.add(item.getReceiveDiamond(), receivedDiamond);
                                item.setReceiveDiamond(totalReceive);
                                adapter.setData(clickedPosition, item);

                                //若目标用户的信息不存在，将用户添加到缓存中
                                boolean isSameSex = (item.getSex() == MyApplication.getInstance().getUserInfo().getSex());
                                // The receiver is cached only when the two users' sex values
                                // differ, and only if the cache has no entry or one with an empty
                                // nickname.
                                if (!isSameSex) {
                                    MemberData memberData = MemberCache.getInstance().getMemberMap().get(item.getUserId());
                                    if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                        MemberData insertData = new MemberData(item.getUserId(), item.getNickname(), item.getAvatar(), item.getSex(), item.getCharmLevel(), item.getVip());
                                        MemberCache.getInstance().addMember(insertData);
                                    }
                                }
                            }
                        });
                        fragment.show(getChildFragmentManager(), "GiftDialogFragment");
                        break;
                    default:
                        break;
                }
            }
        });
        // Resets the cursor and re-enables load-more before asking for the first page again;
        // showSongDynamics then stops playback and replaces the list.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastSongOrderId = 0;
                adapter.loadMoreEnd(false);
                loadSongs();
            }
        });
        // Load-more keeps the current cursor, so the next page is asked for after the last row
        // shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSongs();
            }
        }, recyclerView);

        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };

        // On API 26 and above, focus is requested through this transient request built once here;
        // older versions pass the listener directly in requestAudioFocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API>=26
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Same reset as a pull-to-refresh, so the first load replaces whatever the adapter holds.
        lastSongOrderId = 0;
        adapter.loadMoreEnd(false);
        loadSongs();
    }

    /**
     * Both recharge helpers open the same dialog with the same argument; this one backs the song
     * button and rechargeForGift backs the gift button.
     */
    private void rechargeForSong() {
        RechargeDialogFragment.newInstance("0")
                .show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    private void rechargeForGift() {
        RechargeDialogFragment.newInstance("0")
                .show(getChildFragmentManager(), "RechargeDialogFragment");
    }


    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void loadSongs() {
        // The cursor is read when the call is made; the answer arrives in showSongDynamics or
        // showError.
        mPresenter.loadSongDynamics(lastSongOrderId);
    }

    @Override
    protected SongDynamicPresenter createPresenter() {
        return new SongDynamicPresenter();
    }

    @Override
    public void showSongDynamics(List<SongDynamicBean> songDynamics) {
        // A first page replaces the list, so playback of the old rows ends first.
        if (0 == lastSongOrderId) {
            stopPlayback();
        }
        // An empty page ends load-more; on the first page it also clears the list and shows the
        // no-data view, while on later pages the existing rows stay.
        if (songDynamics.isEmpty()) { //没有更多数据
            adapter.loadMoreEnd();
            if (0 == lastSongOrderId) {
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            if (0 == lastSongOrderId) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(songDynamics);
            } else {
                // Later pages are appended after the rows already shown.
                adapter.addData(songDynamics);
            }
            adapter.loadMoreComplete();
            // Moves the cursor to the last row's songOrderId; for example, a page ending with
            // order 110 makes the next load-more call loadSongDynamics(110).
            lastSongOrderId = songDynamics.get(songDynamics.size() - 1).getSongOrderId();
        }
        // Stops the spinner whether the load came from a pull or from load-more.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters the sensor binder before the player and abandons focus before stop and
        // release; nulling mediaPlayer makes any later playSong build a new player.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }

        if (mediaPlayer != null) {
            abandonAudioFocus();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the audio and clears the playing flag on its row.
        stopPlayback();
    }


    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        // Only a failed first page shows the no-data view; loadMoreFail marks the footer as failed
        // and leaves existing rows in place.
        if (0 == lastSongOrderId) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }


    /**
     * Example: with row 2 playing, tapping row 2 only stops it, while tapping row 5 stops row 2,
     * clears its flag, flags row 5 and plays row 5's recording.
     */
    private void togglePlayAt(int position) {
        if (position == playingPosition) {
            // 用户点击了正在播放的item，停止播放
            stopPlayback();
        } else {
            // 用户点击了非当前播放的item，先停止原音频，然后播放新音频
            stopPlayback();
            this.playingPosition = position; // 更新当前播放位置为点击的item位置

            // 更新点击的item状态
            setItemPlaying(playingPosition, true);

            SongDynamicBean item = adapter.getItem(position);
            // 播放点击的item对应的音频
            playSong(item.getSongRecording());
        }
    }

    /**
     * Registers the sensor binder, sets the source and prepares asynchronously; the player starts
     * only in onPrepared. An exception from setDataSource or prepareAsync is printed, and no start
     * follows.
     */
    private void startPlayback(Uri uri) {
        if (sensorBinder == null) {
            sensorBinder = new AudioSensorBinder((AppCompatActivity) mActivity, mediaPlayer);
        }
        sensorBinder.register();

        try {
            mediaPlayer.setDataSource(mActivity, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback was stopped while preparing; no row is flagged.
                    if (playingPosition == -1) {
                        return;
                    }
                    // The first prepare fetches the AudioManager, so requestAudioFocus has one to
                    // use.
                    if (audioManager == null) {
                        audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    }
                    requestAudioFocus();    //请求获取音频焦点
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Posted to the UI thread because stopPlayback redraws an adapter row; it
                    // clears the row flag and the sensor binder when a recording ends.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            abandonAudioFocus();
                            stopPlayback();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the player only if it is playing and does not reset it, since playSong resets before
     * reuse. The flag, binder and playingPosition are cleared in every case, so a repeated call
     * changes nothing more.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }

        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }

        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
        playingPosition = -1;
    }

    /**
     * Resolves the recording path to a Uri, then takes one of three paths: with no player, one is
     * created; a playing player is stopped and reset after 500 ms; an idle player is reset at
     * once. Each path ends in startPlayback.
     */
    private void playSong(String song) {
        final Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolve(song));

        //第一次播放
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            startPlayback(uri);
        } else {
            //mediaPlayer播放过，但在播放中
            if (mediaPlayer.isPlaying()) {
                abandonAudioFocus();
                mediaPlayer.stop();
                // new Handler() uses the calling thread's Looper, here the UI thread from the
                // click handler, so the reset and restart run there after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重置播放器后重新播放
                        mediaPlayer.reset();
                        startPlayback(uri);
                    }
                }, 500);
            } else {
                //mediaPlayer播放过，但没在播放中
                mediaPlayer.reset();
                startPlayback(uri);
            }
        }


        // In the delayed branch startPlayback has not run yet, so the binder is created here with
        // the current player, and startPlayback later reuses and registers it.
        AppCompatActivity activity = (AppCompatActivity) mActivity;
        if (sensorBinder == null) {
            sensorBinder = new AudioSensorBinder(activity, mediaPlayer);
        }
    }

    /**
     * Changes the row's bean and redraws only that row; pos must index an existing row.
     */
    private void setItemPlaying(int pos, boolean isPlaying) {
        adapter.getItem(pos).setPlaying(isPlaying);
        adapter.notifyItemChanged(pos);
    }

    /**
     * Asks for transient focus; does nothing until onPrepared has fetched audioManager.
     */
    private void requestAudioFocus() {
        //请求获取音频焦点
        if (audioManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API>=26
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            // API<26
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Releases focus through the same request or listener used to gain it, with the same API-level
     * branch as requestAudioFocus.
     */
    private void abandonAudioFocus() {
        //请求释放音频焦点
        if (audioManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API>=26
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            // API<26
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }
}
