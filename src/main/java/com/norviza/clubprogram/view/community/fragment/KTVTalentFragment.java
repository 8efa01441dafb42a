/*
 * Shows a paged list of singers with pull-to-refresh and load-more, and plays one singer's
 * recording at a time through a single shared MediaPlayer. The presenter delivers results to
 * showSingers or showError, and page decides whether the adapter data is replaced or appended.
 * Tapping a photo goes through togglePlay, play and playUri, which prepare the player
 * asynchronously and start it once prepared. Completion, onPause and switching items all go
 * through stopPlayback, which resets playingPosition to -1 and drops the per-playback
 * AudioSensorBinder. Audio focus is requested when playback starts and abandoned before each stop.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.util.MediaUrlResolver;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.adapter.KTVTalentAdapter;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.dialog.TwoButtonDialog;

import app.community.KTVTalentPresenter;
import app.community.KTVTalentView;

public class KTVTalentFragment extends BaseMvpFragment<KTVTalentPresenter> implements KTVTalentView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.noDataLayout)
    LinearLayout noDataLayout;
    private KTVTalentAdapter adapter;
    /**
     * Next page to request; while it is 1 a response replaces the adapter data instead of
     * appending to it.
     */
    private int page = 1;
    private MediaPlayer mediaPlayer;
    /**
     * Adapter index of the item whose recording is playing or preparing, or -1 for none;
     * onPrepared checks it so a stop during preparation cancels the start.
     */
    private int playingPosition = -1;
    private AudioSensorBinder audioSensorBinder;
    /**
     * Fetched lazily in onPrepared, so before the first prepare the focus request and abandon
     * calls do nothing.
     */
    private AudioManager audioManager;
    /**
     * Built in initView only on API 26 and above; older versions use focusListener with the legacy
     * AudioManager calls instead.
     */
    private AudioFocusRequest audioFocusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showError(String str) {
        showToast(str);
        // Only a failed first page shows the empty layout; on later pages the loaded rows stay and
        // loadMoreFail lets the footer retry.
        if (page == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    @Override
    public void showSingers(List<SingerInfoBean> list) {
        // An empty result ends load-more and leaves page unchanged, so for example an empty page 3
        // keeps page at 3; on page 1 it also clears the list.
        if (list.isEmpty()) {
            adapter.loadMoreEnd();
            if (page == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            if (page == 1) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // Advanced only after a non-empty result, so after page 1 arrives with rows the next
            // load-more asks for page 2.
            page++;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktvtalent;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unregister();
            audioSensorBinder = null;
        }
        // The player is released only here; onPause just stops it, keeping the instance for the
        // next play.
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
        // Stops audio when the fragment leaves the screen and clears the playing flag on the
        // current item.
        stopPlayback();
    }

    public void loadData() {
        presenter.getSingerList(page);
    }

    @Override
    protected KTVTalentPresenter createPresenter() {
        return new KTVTalentPresenter();
    }

    private void requestAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * setDataSource needs an idle player, which play provides by creating a new one or calling
     * reset; any exception is printed and not rethrown.
     */
    private void playUri(Uri uri) {
        if (audioSensorBinder != null) {
            audioSensorBinder.register();
        }
        try {
            mediaPlayer.setDataSource(activity, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Playback was stopped while preparing, so nothing starts.
                    if (playingPosition == -1) {
                        return;
                    }
                    if (audioManager == null) {
                        // The first prepared recording is where the AudioManager is obtained.
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }
                    // Transient focus is requested only once the player is ready, just before it
                    // starts.
                    requestAudioFocus();
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Posting to the UI thread keeps the adapter updates in stopPlayback on that
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Focus is abandoned here because after completion isPlaying is false,
                            // so stopPlayback skips its own stop and abandon step.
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
     * Each step is guarded, so it can run when nothing is playing; its last step, resetting
     * playingPosition to -1, is what makes a pending onPrepared skip the start.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unregister();
            // Dropped after each playback; play creates a fresh binder every time.
            audioSensorBinder = null;
        }
        playingPosition = -1;
    }

    private void play(String url) {
        // The stored recording url is passed through MediaUrlResolver before parsing.
        Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolve(url));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The player and binder are created lazily on the first play.
            audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
            playUri(uri);
        } else {
            audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
            if (mediaPlayer.isPlaying()) {
                abandonAudioFocus();
                mediaPlayer.stop();
                // give the stopped player a moment before resetting it
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.reset();
                        playUri(uri);
                    }
                }, 500);
            } else {
                // A player that is not playing (prepared, completed or stopped) is reset straight
                // away without the delay.
                mediaPlayer.reset();
                playUri(uri);
            }
        }
    }

    /**
     * The item lookup is null-checked, so a position with no item in the current adapter data is
     * ignored.
     */
    private void setItemPlaying(int position, boolean isPlaying) {
        SingerInfoBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        item.setPlaying(isPlaying);
        adapter.notifyItemChanged(position);
    }

    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    private void togglePlay(int position) {
        // Tapping the playing item only stops it. Tapping another, e.g. 5 while 2 plays, clears
        // item 2, sets playingPosition to 5, flags item 5 and plays its recording.
        if (position == playingPosition) {
            stopPlayback();
        } else {
            stopPlayback();
            playingPosition = position;
            setItemPlaying(position, true);
            String url = adapter.getItem(position).getSongRecording();
            play(url);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new KTVTalentAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SingerInfoBean singerInfoBean = (SingerInfoBean) baseQuickAdapter.getItem(i);
                if (singerInfoBean == null) {
                    return;
                }
                // Item clicks open the singer's homepage, passing the user id as a string.
                UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(singerInfoBean.getUserId()), 10);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            private void showRechargeDialog() {
                RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SingerInfoBean singerInfoBean = (SingerInfoBean) baseQuickAdapter.getItem(i);
                if (singerInfoBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.frame_layout_photo:
                        togglePlay(i);
                        break;
                    case R.id.tv_book:
                        // Booking a singer whose user id equals the logged-in user's shows a toast
                        // and stops.
                        if (singerInfoBean.getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
                            showToast("不能自己点唱");
                            return;
                        }
                        // A user with sex 1 and vip 0 gets a TwoButtonDialog whose action opens
                        // the recharge dialog instead of booking.
                        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && MyApplication.getInstance().getUserInfo().getVip() == 0) {
                            new TwoButtonDialog(getActivity(), () -> showRechargeDialog()).show();
                            return;
                        }
                        // The singer's user id is parsed with Long.parseLong, so a non-numeric id
                        // throws NumberFormatException here.
                        PubSongDialogFragment dialogFragment = PubSongDialogFragment.newInstance(Long.parseLong(singerInfoBean.getUserId()), singerInfoBean.getSongList(), singerInfoBean.getSongOrderPrice());
                        dialogFragment.show(getChildFragmentManager(), "PubSongDialogFragment");
                        dialogFragment.setCancelable(false);
                        dialogFragment.setListener(new PubSongDialogFragment.PubSongListener() {
                            @Override
                            public void onSucceeded() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                        break;
                    case R.id.report_btn:
                        ReportActivity.launchWithContext(getActivity(), singerInfoBean.getUserId(), singerInfoBean.getSex(), singerInfoBean.getAvatar(), singerInfoBean.getNickname(), singerInfoBean.getUserId(), 5);
                        break;
                    case R.id.iv_cover:
                        VideoActivity.launchWithVideoUrlAndType(getActivity(), singerInfoBean.getSongList(), 0);
                        break;
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the next showSingers replace the data;
                // loadMoreEnd(false) resets the load-more footer before the request.
                page = 1;
                adapter.loadMoreEnd(false);
                loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page, which showSingers has already advanced past the last
                // loaded one.
                loadData();
            }
        }, recyclerView);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // AudioFocusRequest exists only from API 26, so older versions never build it and use the
        // listener-based calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Nothing in this setup requests data; requests go through loadData from the refresh or
        // load-more listeners or from another caller.
        page = 1;
        adapter.loadMoreEnd(false);
    }
}
