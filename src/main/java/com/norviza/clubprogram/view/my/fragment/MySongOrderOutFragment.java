/*
 * Shows a paged list of outgoing song orders with pull-to-refresh and load-more, plays an order's
 * recording in its row, and opens a gift dialog for the order's singer. The presenter answers
 * through onSongOrdersLoaded or onLoadFailed: page 1 replaces the rows, later pages are appended,
 * and for orderType 1 a Handler redraws every row each second while page 1 has results. Playback
 * is limited to one row through the shared playingPosition, a single MediaPlayer and a sensor
 * binder. togglePlay stops the current row and marks the new one, then playRecording prepares
 * asynchronously and onPrepared starts it only while playingPosition is still set.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.util.MediaUrlResolver;

import android.content.Context;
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
import com.norviza.clubprogram.entiy.SongOrderOutBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.adapter.MySongOrderOutAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import widget.LoadMoreFooterView;

import app.mvp.club.MySongOrderOutPresenter;
import app.mvp.club.MySongOrderOutView;

public class MySongOrderOutFragment extends BaseMvpFragment<MySongOrderOutPresenter> implements MySongOrderOutView{
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private int orderType;

    private MySongOrderOutAdapter songOrderAdapter;

    private MediaPlayer mediaPlayer;
    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioSensorBinder sensorBinder;

    private int playingPosition = -1; // -1 表示当前未播放

    // 封装切换播放逻辑
    private void togglePlay(int position) {
        // Every path calls stopPlayback first, so at most one row carries the playing mark; the
        // position is stored before playRecording because onPrepared does not start while it is
        // -1.
        if (position == playingPosition) {
            // 如果点击的是正在播放的项，则停止
            stopPlayback();
        } else {
            // 否则，先停止其他正在播放的音频
            stopPlayback();
            // 设置新的播放项
            playingPosition = position;
            // 更新数据中的标记，并刷新对应 item
            setItemPlaying(position, true);
            // 播放新的音频
            playRecording(songOrderAdapter.getItem(position).getSongRecording());
        }
    }

    /** For the system, which makes the page again from its arguments. */
    public MySongOrderOutFragment(){
    }

    /**
     * orderType goes to the adapter and every load. Value 1 enables the one-second refresh and
     * value 2 marks orders read. It is kept in the arguments too, for a page made again.
     */
    public MySongOrderOutFragment(int orderType){
        this.orderType = orderType;
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores orderType from the arguments, so a page the system recreates with the empty
        // constructor keeps the same value; requireArguments throws if none were set.
        orderType = requireArguments().getInt("orderType");
    }

    private void requestAudioFocus() {
        if (audioManager == null) return;
        // API 26 and later use the AudioFocusRequest built in initView; earlier versions pass the
        // listener with the music stream and a transient gain.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * The player must be new or just reset here, because setDataSource is only allowed in the idle
     * state; the start itself is left to onPrepared.
     */
    private void prepareAndPlay(Uri audioUri) {
        if (sensorBinder != null) {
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
                    // audioManager is fetched only here, so both focus methods do nothing before
                    // the first recording is prepared.
                    if (audioManager == null) {
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }

                    requestAudioFocus();

                    mediaPlayer.start();
                }
            });

            // Focus is given up before stopPlayback because stopPlayback abandons it only while
            // isPlaying() is true, which is false after completion.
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
            // If setDataSource or prepareAsync throws, no listeners are set and the view gets no
            // error.
            e.printStackTrace();
        }
    }





    /**
     * Created in initView and used without a null check by onSongOrdersLoaded, onRefresh and
     * onDestroy.
     */
    private RefreshHandler refreshHandler;
    // 每秒刷新一次列表
    private class RefreshHandler extends Handler {
        /**
         * Bound to the looper of the thread that creates it; handleMessage reposts itself, so
         * after scheduleRefresh the rows are redrawn every 1000 ms until cancelRefresh.
         */
        private final int messageWhat = 0;
        public void scheduleRefresh() {
            // Every call adds another pending message; cancelRefresh removes all of them together.
            sendEmptyMessageDelayed(messageWhat, 1000);
        }
        public void cancelRefresh() {
            removeMessages(messageWhat);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                // The rows are rebound from the data already held; nothing is reloaded.
                songOrderAdapter.notifyDataSetChanged();
                sendEmptyMessageDelayed(messageWhat, 1000);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onSongOrdersLoaded(List<SongOrderOutBean> records) {
        dismissProgress();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty result ends load-more and leaves the shown rows in place; on page 1 with
        // orderType 1 it also stops the redraw.
        if (records.isEmpty()) {
            songOrderAdapter.loadMoreEnd();
            if (presenter.getPage()==1 && orderType== 1){
                refreshHandler.cancelRefresh();
            }
        } else {
            if (presenter.getPage()==1){
                if (orderType== 1){
                    // Example: a page-1 result of three orders with orderType 1 replaces the rows
                    // and starts the one-second redraw; on page 2 the same result would be
                    // appended.
                    refreshHandler.scheduleRefresh();
                }
                songOrderAdapter.setNewData(records);
            }else{
                songOrderAdapter.addData(records);
            }
            // Completing load-more lets the footer request the next page when the list is scrolled
            // to its end.
            songOrderAdapter.loadMoreComplete();
        }
    }

    @Override
    protected MySongOrderOutPresenter createPresenter() {
        return new MySongOrderOutPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    /**
     * Uses the presenter's current page as it stands, unlike swipe refresh, which resets it to 1.
     */
    @Override
    protected void loadData() {
        showProgress("");
        presenter.loadSongOrders(orderType);
    }

    /**
     * Can be called when nothing plays; each step checks its own state, and playingPosition is set
     * to -1 last so a pending onPrepared will not start.
     */
    private void stopPlayback() {
        // A player still preparing is not stopped; only the -1 playingPosition keeps it from
        // starting.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }

        if (sensorBinder != null) {
            sensorBinder.release();
            sensorBinder = null;
        }

        playingPosition = -1;
    }
    private void playRecording(String recording) {
        Uri audioUri = Uri.parse(MediaUrlResolver.getInstance().resolveUrl(recording));
        // A new player is idle already; a playing one is stopped and reset after 500 ms; any other
        // player is reset straight away before preparing.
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
        // The cast needs activity to be an AppCompatActivity; the new binder replaces the field
        // and is released in stopPlayback or onDestroy.
        sensorBinder = new AudioSensorBinder((AppCompatActivity)activity,mediaPlayer);
    }
    /**
     * A position no longer in the list, for example after a refresh shortened it, is ignored.
     * Otherwise only that row is redrawn.
     */
    private void setItemPlaying(int position, boolean playing) {
        SongOrderOutBean item = songOrderAdapter.getItem(position);
        if (item == null) {
            return;
        }
        item.setPlaying(playing);
        songOrderAdapter.notifyItemChanged(position);
    }
    /**
     * Uses the same API split as requestAudioFocus and does nothing before audioManager is
     * fetched.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: event bus, sensor binder, player (focus, stop, release), the
        // redraw loop, and super.onDestroy last.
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
                // stop throws IllegalStateException in states that do not allow it, such as idle,
                // so it is caught and release still runs.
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
        // Pausing stops the recording and clears the row mark; the player object remains until
        // onDestroy.
        stopPlayback();
    }

    @Override
    protected void initView() {
        super.initView();
        songOrderAdapter =new MySongOrderOutAdapter(R.layout.item_my_song_order_out,orderType);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(songOrderAdapter);
        songOrderAdapter.setEmptyView(R.layout.empty_layout,  recycleView);
        songOrderAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the presenter's next page; a swipe refresh stops the redraw and
        // resets to page 1 first.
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
                SongOrderOutBean songOrder = (SongOrderOutBean)adapter.getItem(position);
                if(songOrder==null){
                    return;
                }
                switch (view.getId()) {
                    case R.id.head_image:
                        UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(songOrder.getSingerUserId()), 10);
                        break;
                    case R.id.ll_sing_manage:
                        togglePlay(position);
                        break;
                    case R.id.tv_gift_name:
                        // The singer's id is passed for both id arguments of the gift dialog.
                        GiftDialogFragment giftDialogFragment =
                                GiftDialogFragment.newInstanceWithFrom(
                                        String.valueOf(songOrder.getSingerUserId()),
                                        String.valueOf(songOrder.getSingerUserId()),
                                        1,
                                        true,10);
                        giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                            @Override
                            public void onSendGift(GiftTemplateData gift, int quantity, GiftSendData sendData) {

                            }

                            @Override
                            public void onDismissRequested() {
                                // When the gift dialog asks to be dismissed, a recharge dialog is
                                // opened on this fragment's child fragment manager.
                                new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                            }
                        });

                        giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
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

        // The request is built only on API 26 and later, where both focus methods use it; below
        // that it stays null and the listener is used directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
        refreshHandler=new RefreshHandler();

        // Here only orderType 2 marks orders read, while the one-second redraw depends on
        // orderType 1.
        if (orderType==2){
            presenter.markOrdersRead();
        }
    }



    @Override
    public void onLoadFailed(String msg) {
        dismissProgress();
        showToast(msg);
        // The rows and the page stay as they were; only the load-more footer is marked as failed.
        songOrderAdapter.loadMoreFail();
    }


}
