/*
 * Lists audio greeting templates from AccostSettingPresenter, plays one at a time through a single
 * shared MediaPlayer, and lets the user record a new one or send an item's id to selectTemplate
 * through its iv_delete child. In select mode, tapping an item returns its id and content to the
 * host activity as the result. Playback state lives in playingPosition (-1 when idle), the player,
 * the audio focus objects and an AudioSensorBinder. togglePlay, stopPlayback, playAccostAudio and
 * playAudio change these together, and onPause and onDestroy end playback. The list loads in
 * startRefresh, on pull-to-refresh, and through loadTemplates and onRetry.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.MediaUrlResolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.adapter.AccostSettingAudioAdapter;
import com.norviza.clubprogram.view.microphone.AddAccostAudioDialogFragment;

import bus.EventDispatcher;

import java.util.ArrayList;

import widget.LoadMoreFooterView;

import app.mvp.club.AccostSettingPresenter;
import app.mvp.club.AccostSettingView;

public class AccostSettingAudioFragment extends BaseMvpFragment<AccostSettingPresenter> implements AccostSettingView {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_add_accost)
    TextView addAccost;//添加搭讪语
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;
    private AccostSettingAudioAdapter adapter;

    /**
     * Set by the one-argument constructor and restored from arguments in onCreate, so it survives
     * the system recreating the fragment through the empty constructor.
     */
    private boolean isSelectMode;



    /** For the system, which makes the page again from its arguments. */
    public AccostSettingAudioFragment() {
    }

    public AccostSettingAudioFragment(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        Bundle args = new Bundle();
        args.putBoolean("isSelectMode", isSelectMode);
        // The flag is also kept in arguments because a recreated fragment gets only its arguments
        // back, not this field.
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, for example when the empty constructor
        // is used without setArguments.
        isSelectMode = requireArguments().getBoolean("isSelectMode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accost_setting;
    }

    /** The base calls this when the page first comes to the front: the list is loaded then. */
    @Override
    protected void startRefresh() {
        retryInit();
    }

    @Override
    protected void retryInit() {
        // Every load path ends in presenter.refresh, and showTemplates then replaces the whole
        // list.
        presenter.refresh();
    }

    @Override
    public void loadTemplates() {
        presenter.refresh();
    }

    @Override
    public void onRetry() {
        presenter.refresh();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onLoadFailed(String message) {
        showToast(message);
        // Also marks the adapter's load-more footer as failed.
        adapter.loadMoreFail();
    }

    @Override
    public void onDestroy() {
        // The player and binder are nulled here, so the delayed runnable in playAccostAudio finds
        // mediaPlayer null and returns without touching a released player.
        if (EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().unregister(this);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            abandonAudioFocus();
            // MediaPlayer.stop throws IllegalStateException in states where stopping is not
            // allowed, such as a player that was never prepared; catching it lets release still
            // run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    //播放
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the item being played, or -1 when none; onPrepared checks it to drop a
     * start that arrives after playback was stopped.
     */
    private int playingPosition = -1;
    /**
     * Fetched only in onPrepared; until then requestAudioFocus and abandonAudioFocus return
     * immediately.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Built in initViews only on API 26 and above; older versions use audioFocusListener directly.
     */
    private AudioFocusRequest audioFocusRequest;
    private AudioSensorBinder audioSensorBinder;

    /**
     * 获取音频焦点
     */
    private void requestAudioFocus() {
        if (audioManager == null) return;
        // Both branches ask for transient focus, API 26 and above through the prepared request and
        // older versions through the listener on the music stream.
        if (Build.VERSION.SDK_INT >= 26) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    /**
     * Tapping the playing row stops it; tapping another row stops the current one first. Example:
     * row 2 plays and row 5 is tapped, so stopPlayback clears row 2 and sets -1, then
     * playingPosition becomes 5 and row 5 is marked before its URL loads.
     */
    private void togglePlay(int position) {
        if (position == playingPosition) {
            stopPlayback();
        } else {
            // 停止之前播放的
            stopPlayback();
            // 开始播放新的
            playingPosition = position;
            // playingPosition is set before loading so that onPrepared, which skips when it is -1,
            // will start the clip.
            setItemPlaying(position, true);
            AccostTemplateBean template = adapter.getItem(position);
            playAccostAudio(template.getContent());
        }
    }

    /**
     * 停止播放所有
     */
    private void stopPlayback() {
        // A player that is still preparing is not stopped here, but playingPosition becomes -1
        // below, so its onPrepared returns without starting.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }

        // The binder is dropped on every stop; playAccostAudio creates a new one for each clip.
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }

        playingPosition = -1;

    }

    /**
     * 播放搭讪语
     */
    private void playAccostAudio(String url) {
        Uri parse = Uri.parse(MediaUrlResolver.getInstance().resolve(url));
        // Three cases: with no player yet, one is created and played at once; a playing player is
        // stopped, then reset and played after 500 ms; an idle player is reset and played at once.
        // reset returns it to the idle state that setDataSource requires.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            playAudio(parse);
        } else {
            if (mediaPlayer.isPlaying()) {
                abandonAudioFocus();
                mediaPlayer.stop();
                // new Handler() uses the calling thread's Looper, and the null check covers
                // onDestroy releasing the player during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        playAudio(parse);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                playAudio(parse);
            }
        }
        // A new binder wraps the shared player on every call, and the cast needs the host to be an
        // AppCompatActivity. In the delayed branch it exists before playAudio runs, so playAudio's
        // reset call reaches it.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity,mediaPlayer);
    }


    private void playAudio(Uri parse) {
        if(audioSensorBinder != null){
            audioSensorBinder.reset();
        }
        try {
            // 设置播放URL
            mediaPlayer.setDataSource(activity, parse);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback was stopped while preparing, so nothing starts.
                    if (playingPosition == -1) {
                        return;
                    }
                    // The audio manager is obtained the first time a clip is ready, and focus is
                    // requested just before start.
                    if (audioManager == null) {
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }
                    requestAudioFocus();
                    // 准备完成，开始播放
                    mediaPlayer.start();

                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion is handled on the UI thread because stopPlayback updates adapter
                    // rows. stopPlayback abandons focus only while the player is playing, which a
                    // finished player no longer is, so focus is given up explicitly here.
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
            e.printStackTrace();
        }
    }

    /**
     * 设置指定position的播放状态
     *
     * @param position
     * @param isPlaying
     */
    private void setItemPlaying(int position, boolean isPlaying) {
        // BaseQuickAdapter.getItem returns null for a position outside the current list, for
        // example after the list was replaced while a clip played.
        AccostTemplateBean item = adapter.getItem(position);
        if (item == null) return;

        // 更新数据
        item.setPlaying(isPlaying);
        // 局部刷新指定项
        adapter.notifyItemChanged(position);
    }


    @Override
    public void showTemplates(AccostTemplateResultBean result) {
        // Stops the pull-to-refresh spinner, whichever path started the load.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // A null or empty list shows the empty view set in initViews; otherwise load-more is
        // completed and ended at once, so the whole list is treated as one page.
        if (result.getAudio() == null || result.getAudio().size() == 0) {
            adapter.setNewData(new ArrayList<>());
        } else {
            // 首页刷新
            adapter.setNewData(result.getAudio());
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
        // The tips area is rebuilt on every result: old rows are removed and one item_accost row
        // is added per string, and a null or empty array leaves it empty.
        layoutTips.removeAllViews();
        String[] audioDescList = result.getAudioDescList();
        if (audioDescList != null && audioDescList.length > 0) {
            for (String tip : audioDescList) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_accost, layoutTips, false);
                TextView tvTips = view.findViewById(R.id.tv_tips);
                tvTips.setText(tip);

                layoutTips.addView(view);

            }

        }
    }

    @Override
    protected AccostSettingPresenter createPresenter() {
        return new AccostSettingPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new AccostSettingAudioAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);
        // 添加空视图
        adapter.setEmptyView(R.layout.layout_empty_view, recycleView);
        // 设置加载更多视图
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // 设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Item taps are wired only in select mode; in settings mode rows respond only through
        // their child views.
        if (isSelectMode) {
            //选择搭讪语
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AccostTemplateBean item = (AccostTemplateBean) adapter.getItem(position);
                    if (item.getStatus() ==1){//状态为1的搭讪语不可选择
                        return;
                    }
                    //回传搭讪语模版内容
                    Intent data = new Intent();
                    // The type 2 here is the same value saveTemplate receives below for a recorded
                    // clip.
                    data.putExtra("type", 2);
                    data.putExtra("templateId", item.getAccostTemplateId());
                    data.putExtra("content", item.getContent());
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();

                }
            });
        }

        addAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加搭讪语音弹窗
                AddAccostAudioDialogFragment dialogFragment = AddAccostAudioDialogFragment.newInstance();
                dialogFragment.show(getChildFragmentManager(), "AddAccostAudioDialogFragment");
                dialogFragment.setCancelable(false);
                dialogFragment.setVoiceListener(new AddAccostAudioDialogFragment.OnVoiceSentListener() {
                    @Override
                    public void onVoiceSent(String path) {
                        // The recorded file path is handed to the presenter as a type 2 template.
                        presenter.saveTemplate(2, path, false);
                    }
                });
            }
        });

        // Child clicks work in both modes: layout_voice toggles playback, and iv_delete passes the
        // template id to selectTemplate.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取数据
                AccostTemplateBean item = (AccostTemplateBean) adapter.getItem(position);
                if (item == null) return;

                // 处理点击事件
                switch (view.getId()) {
                    case R.id.layout_voice:
                        // 处理播放按钮点击
                        togglePlay(position);
                        break;
                    case R.id.iv_delete:
                        //处理删除按钮点击
                        presenter.selectTemplate(item.getAccostTemplateId());
                        break;
                }
            }
        });

        addAccost.setVisibility(View.VISIBLE);
        addAccost.setText("点击添加搭讪语音");


        // The listener ignores focus changes, so losing focus to another app does not stop
        // playback here. It must exist before any focus call, because the older path uses it
        // directly and the newer one wraps it in audioFocusRequest.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // 空处理，音频焦点变化不处理
            }
        };
        if (Build.VERSION.SDK_INT >= 26) {
            // onPrepared starts the clip whatever requestAudioFocus returns, including a delayed
            // grant allowed by setAcceptsDelayedFocusGain.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }
    }




}
