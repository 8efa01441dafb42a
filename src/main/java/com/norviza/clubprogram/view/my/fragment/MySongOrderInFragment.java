/*
 * Shows a paged list of incoming song orders with pull-to-refresh and load-more, and plays an
 * order's recording when its row's play control is tapped. The presenter loads pages and answers
 * through showSongOrders or showOrderError: page 1 replaces the rows, later pages are appended,
 * and for orderType 1 a Handler redraws every row each second while page 1 has results. Playback
 * is limited to one row through the shared playingPosition, a single MediaPlayer and a sensor
 * binder. togglePlay stops the current row and marks the new one, then playRecording prepares the
 * player asynchronously and onPrepared starts it only if playingPosition is still set.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.util.MediaUrlResolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.adapter.MySongOrderInAdapter;
import com.norviza.clubprogram.view.my.activity.SongOrderRecorderActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import widget.LoadMoreFooterView;

import app.mvp.club.SongOrderPresenter;
import app.mvp.club.SongOrderView;

public class MySongOrderInFragment extends BaseMvpFragment<SongOrderPresenter> implements SongOrderView{
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private  int orderType;
    private MySongOrderInAdapter songOrderAdapter;

    private MediaPlayer mediaPlayer;
    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioSensorBinder sensorBinder;
    private int playingPosition = -1; // -1 表示当前未播放

    // 封装切换播放逻辑
    private void togglePlay(int position) {
        // Every path calls stopPlayback first, so at most one row carries the playing mark;
        // tapping the row that is already playing ends with nothing playing.
        if (position == playingPosition) {
            stopPlayback();
        } else {
            stopPlayback();
            // The position must be stored before playRecording, because onPrepared returns without
            // starting while playingPosition is -1.
            playingPosition = position;
            setItemPlaying(position, true);
            playRecording(songOrderAdapter.getItem(position).getSongRecording());
        }
    }

    /**
     * Reloads from page 1 with the progress dialog shown; showMoneyError does the same, so the
     * list is reloaded whether the money request started from a row succeeds or fails.
     */
    @Override
    public void onMoneyLoaded() {
        showProgress("");
        presenter.setPage(1);
        presenter.loadSongOrders(orderType);
    }

    /** For the system, which makes the page again from its arguments. */
    public MySongOrderInFragment(){
    }

    /**
     * orderType goes to the adapter and to every load. Value 1 also turns on the one-second
     * refresh and marks orders read. It is kept in the arguments too, for a page made again.
     */
    public MySongOrderInFragment(int orderType){
        this.orderType = orderType;
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads orderType back from the arguments, so a page the system recreates through the
        // empty constructor gets the same value; requireArguments throws if no arguments were set.
        orderType = requireArguments().getInt("orderType");
    }

    private void requestAudioFocus() {
        if (audioManager == null) return;
        // On API 26 and later this uses the AudioFocusRequest built in initView; older versions
        // pass the listener with the music stream and a transient gain instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
    /**
     * Expects mediaPlayer to be new or just reset, the states in which setDataSource is allowed;
     * prepareAsync returns at once and the start happens later in onPrepared.
     */
    private void prepareAndPlay(Uri audioUri) {
        if (sensorBinder!=null){
            sensorBinder.reset();
        }
        try {
            mediaPlayer.setDataSource(activity, audioUri);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback was stopped while preparing, so nothing starts.
                    if (playingPosition == -1) {
                        return;
                    }
                    // ① 按需获取 AudioManager
                    if (audioManager == null) {
                        // audioManager is fetched only here, so requestAudioFocus and
                        // abandonAudioFocus do nothing until the first recording has been
                        // prepared.
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }

                    // ② 请求音频焦点
                    requestAudioFocus();

                    // ③ 启动播放
                    mediaPlayer.start();
                }
            });

            // Focus is abandoned before stopPlayback because stopPlayback gives up focus only
            // while isPlaying() is true, which is no longer the case once playback has completed.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            abandonAudioFocus();
                            stopPlayback();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, the listeners below are not set and no
            // error reaches the view.
            e.printStackTrace();
        }
    }




    // 每秒刷新一次列表
    private class RefreshHandler extends Handler {
        /**
         * The handler is made with the no-argument constructor, so it runs on the looper of the
         * thread that creates it in initView; handleMessage reposts itself, which keeps the redraw
         * going every 1000 ms until cancelRefresh.
         */
        private final int messageWhat = 0;
        public void scheduleRefresh() {
            // Each call adds one more pending message; cancelRefresh removes all messages with
            // this what at once.
            sendEmptyMessageDelayed(messageWhat, 1000);
        }
        public void cancelRefresh() {
            removeMessages(messageWhat);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                // Only the rows are rebound; no new data is loaded by this refresh.
                songOrderAdapter.notifyDataSetChanged();
                sendEmptyMessageDelayed(messageWhat, 1000);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Can be called with nothing playing, since each step checks its own state, and it ends with
     * playingPosition at -1, which also makes a pending onPrepared skip the start.
     */
    private void stopPlayback() {
        // A player that is still preparing is not stopped here; it is the -1 playingPosition that
        // keeps it from starting.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }

        if (sensorBinder!=null){
            sensorBinder.release();
            sensorBinder=null;
        }

        playingPosition = -1;
    }
    private void playRecording(String recording) {
        Uri audioUri = Uri.parse(MediaUrlResolver.getInstance().resolveUrl(recording));
        // A new player starts out idle; a playing one is stopped and reset after 500 ms; any other
        // player is reset at once so setDataSource is allowed again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // 初始化并准备播放
            prepareAndPlay(audioUri);
        } else if (mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.reset();
                    prepareAndPlay(audioUri);
                }
            }, 500); // 延迟500ms后重新准备播放
        } else {
            mediaPlayer.reset();
            prepareAndPlay(audioUri);
        }
        // activity must be an AppCompatActivity or this cast throws; the binder replaces the field
        // and is released in stopPlayback and onDestroy.
        sensorBinder = new AudioSensorBinder((AppCompatActivity)activity,mediaPlayer);
    }
    /**
     * A position no longer in the list, for example after a refresh shortened it, is ignored.
     * Otherwise only that row is redrawn.
     */
    private void setItemPlaying(int position, boolean playing) {
        SongOrderInBean item = songOrderAdapter.getItem(position);
        if (item == null) {
            return;
        }
        item.setPlaying(playing);
        songOrderAdapter.notifyItemChanged(position);
    }
    /**
     * Uses the same API split as requestAudioFocus and likewise does nothing until audioManager
     * has been fetched.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
    /**
     * Created in initView; showSongOrders, onRefresh and onDestroy use it without a null check, so
     * they rely on initView having run.
     */
    private RefreshHandler refreshHandler;
    @Override
    public void showSongOrders(List<SongOrderInBean> songOrders) {
        dismissProgress();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Example: on page 1, five orders replace the rows and, for orderType 1, start the redraw,
        // while zero orders swap in an empty list and stop it; on page 2 or later, results are
        // appended and an empty result only ends load-more.
        if (songOrders.isEmpty()) {
            songOrderAdapter.loadMoreEnd();
            if (presenter.getPage()==1) {
                // An empty list lets the empty view set in initView show instead of the old rows.
                songOrderAdapter.setNewData(new ArrayList<>());
            }
            if (presenter.getPage()==1 && orderType== 1){
                refreshHandler.cancelRefresh();
            }
        } else {
            if (presenter.getPage()==1){
                if (orderType== 1){
                    refreshHandler.scheduleRefresh();
                }
                songOrderAdapter.setNewData(songOrders);
            }else{
                songOrderAdapter.addData(songOrders);
            }
            songOrderAdapter.loadMoreComplete();
        }
    }

    @Override
    protected SongOrderPresenter createPresenter() {
        return new SongOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void loadData() {
        showProgress("");
        presenter.loadSongOrders(orderType);
    }

    @Override
    public void showOrderError(String msg) {
        dismissProgress();
        showToast(msg);
        // The rows and the page number are left unchanged; only the load-more footer is marked as
        // failed.
        songOrderAdapter.loadMoreFail();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code that the tv_edit tap passes to SongOrderRecorderActivity; only
        // an OK result reloads from page 1.
        if (requestCode==110&&resultCode== Activity.RESULT_OK){
            showProgress("");
            presenter.setPage(1);
            presenter.loadSongOrders(orderType);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: event bus, sensor binder, player (focus first, then stop,
        // then release), the redraw loop, and super.onDestroy last.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (sensorBinder!=null){
            sensorBinder.release();
            sensorBinder=null;
        }
        if (mediaPlayer!=null){
            abandonAudioFocus();
            try {
                // stop throws IllegalStateException when the player is in a state that does not
                // allow it, for example idle, so it is caught to let release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer=null;
        }
        refreshHandler.cancelRefresh();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops the recording and clears the row mark, but the player object is
        // kept until onDestroy.
        stopPlayback();
    }

    @Override
    public void showMoneyError(String msg) {
        showProgress("");
        presenter.setPage(1);
        presenter.loadSongOrders(orderType);
    }

    @Override
    protected void initView() {
        super.initView();
        songOrderAdapter =new MySongOrderInAdapter(R.layout.item_my_song_order_in,orderType);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(songOrderAdapter);
        songOrderAdapter.setEmptyView(R.layout.empty_layout,  recycleView);
        songOrderAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the presenter's next page without setting it; a swipe refresh stops
        // the redraw and resets to page 1, and showSongOrders starts the redraw again if page 1
        // has orders.
        songOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadSongOrders(orderType);
            }
        },  recycleView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress("");
                refreshHandler.cancelRefresh();
                presenter.setPage(1);
                presenter.loadSongOrders(orderType);
            }
        });

        songOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A position that no longer has an item is ignored.
                SongOrderInBean songOrder = (SongOrderInBean)adapter.getItem(position);
                if(songOrder==null){
                    return;
                }
                switch (view.getId()) {
                    case R.id.head_image:
                        UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(songOrder.getUserId()), 10);
                        break;
                    case R.id.tv_edit:
                        // The request code 110 is the one onActivityResult checks before
                        // reloading.
                        SongOrderRecorderActivity.launch(MySongOrderInFragment.this, songOrder, 110);
                        break;
                    case R.id.tv_refuse_order:
                        presenter.loadMoney(songOrder.getSongOrderId());
                        break;
                    case R.id.ll_sing_manage:
                        togglePlay(position);
                        break;
                }

            }
        });
        // 创建 OnAudioFocusChangeListener
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        // The request exists only on API 26 and later, where both focus methods use it; on older
        // versions it stays null and the listener is passed directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
        refreshHandler=new RefreshHandler();

        // Orders are marked read once, when the view is set up, and only for orderType 1.
        if (orderType== 1){
            presenter.markOrdersRead();
        }
    }



}
