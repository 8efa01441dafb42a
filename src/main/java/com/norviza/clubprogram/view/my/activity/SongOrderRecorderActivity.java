/*
 * Runs the screen where the user records a sung voice clip to accept a song order, plays it back,
 * and uploads it. The center icon drives a cycle: start recording, stop it (clips under 30 seconds
 * are discarded), play and stop playback, then send. One Handler runnable both counts recording
 * seconds and moves the playback progress ring, switching on hasRecording. Sending uploads the
 * file through MediaUploader, and its success callback passes the uploaded path to the presenter.
 * A second handler refreshes the order's acceptance countdown every second until the activity is
 * destroyed.
 */
package com.norviza.clubprogram.view.my.activity;

import config.AppPaths;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;
import app.util.TitleBar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundImageView;

import permission.PermissionRequester;

import app.mvp.club.MessageView;
import app.mvp.club.SongOrderPresenter;

/**
 * 点唱录音
 */
public class SongOrderRecorderActivity extends BaseMvpActivity<SongOrderPresenter> implements MessageView, MediaUploader.UploadCallback {
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.avatar_img)
    RoundImageView avatarImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.user_level_img)
    ImageView userLevelImg;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.progress_bar_play)
    CircularProgressView progressBarPlay;
    @BindView(R.id.count_tv)
    TextView countTv;

    /**
     * Kept so stopVoiceAnimation can stop the frame animation started by startVoiceAnimation.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Output file of the last recording; null means there is nothing to play or send.
     */
    public String audioPath = null;
    /**
     * Minimum clip length in seconds, checked both when recording stops and before sending.
     */
    private static final int MIN_TIME = 30;
    /**
     * Created on the main thread, so durationTicker runs there and may touch views directly.
     */
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private AudioSensorBinder sensorBinder = null;
    /**
     * Incremented once per second by durationTicker while recording; it is also the clip length
     * appended to the uploaded path.
     */
    private int recordedSeconds = 0;
    /**
     * Seconds still to play, seeded from recordedSeconds in startPlayback and used to compute ring
     * progress.
     */
    private int playbackRemaining = 0;
    private boolean isRecording = false;
    /**
     * True only after a recording of at least MIN_TIME seconds; it switches the center icon and
     * durationTicker from record mode to play mode.
     */
    private boolean hasRecording = false;
    private SongOrderInBean orderBean;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private CountdownHandler countdownHandler;

    /**
     * Re-posts its own message every second to refresh the acceptance countdown text.
     */
    private class CountdownHandler extends Handler {
        private final int what = 0;

        public void startCountdown() {
            sendEmptyMessageDelayed(what, 1000);
        }

        public void stopCountdown() {
            removeMessages(what);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == what) {
                // The text is recomputed from the order's accept end time on each tick rather than
                // decremented, and the message re-posts itself until stopCountdown removes it.
                countTv.setText(AppUtils.formatCountdown(orderBean.getAcceptEndTime()));
                sendEmptyMessageDelayed(what, 1000);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * The bean travels under the "songOrderInBean" key that initData reads back, and the result
     * reaches the fragment with requestCode.
     */
    public static void launch(Fragment fragment, SongOrderInBean songOrderInBean, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SongOrderRecorderActivity.class);
        intent.putExtra("songOrderInBean", songOrderInBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks for transient exclusive focus, using the AudioFocusRequest on API 26 and later and the
     * listener-based call before that.
     */
    private void requestAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        }
    }

    /**
     * Returns the screen to record mode; called after a too-short clip, a recording failure, a
     * cancel click and on every onPause.
     */
    private void resetRecordState() {
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }

        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_start);
        audioPath = null;
        hasRecording = false;
        recordedSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    private void startPlayback() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        requestAudioFocus();

        if (audioPath == null) {
            showToast("出错，请重新录制");
            resetRecordState();
            return;
        }

        // Playback progress is timed by the recorded length, e.g. a 40-second clip counts down
        // from 40.
        playbackRemaining = recordedSeconds;
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_playing);
        player = null;
        sensorBinder = null;
        player = new MediaPlayer();
        // The binder is tied to this new player, registered here and unregistered in stopPlayback
        // or onDestroy.
        sensorBinder = new AudioSensorBinder(SongOrderRecorderActivity.this, player);
        sensorBinder.register();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlayback();
                }
            });
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }

        // The same ticker used for recording now advances the progress ring, because hasRecording
        // is true here.
        handler.postDelayed(durationTicker, 1000);
    }

    private void startRecording() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        requestAudioFocus();
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_recording);
        // The ticker is posted before the recorder starts; the failure path below removes it
        // again.
        handler.postDelayed(durationTicker, 1000);
        recorder = null;
        recorder = new MediaRecorder();

        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setAudioSamplingRate(44100);
            // A fixed file name, so each new recording overwrites the previous one.
            audioPath = StorageUtils.getDirectoryPath(this, AppPaths.AUDIO_DIR) + "/Ateen_Audio.mp3";
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
            stopVoiceAnimation();
            recordedSeconds = 0;
            handler.removeCallbacks(durationTicker);
            resetRecordState();
            showToast("请先开通录音权限");
            PermissionRequester.requestPermissions(SongOrderRecorderActivity.this, "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    // On denial the user is offered a dialog that opens the app's settings page.
                    DialogHelper.createAlertDialog(SongOrderRecorderActivity.this,
                            "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> openPermissionSettings(dialog, which)).show();
                }

                private void openPermissionSettings(DialogInterface dialog, int which) {
                    AppUtils.openAppSettings(SongOrderRecorderActivity.this);
                    dialog.dismiss();
                }
            });
        }
    }

    private void stopPlayback() {
        abandonAudioFocus();
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_play);
        handler.removeCallbacks(durationTicker);
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
    }

    /**
     * Ends recording and decides whether the clip is kept, based on how many seconds the ticker
     * counted.
     */
    private void stopRecording() {
        abandonAudioFocus();
        if (isRecording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        handler.removeCallbacks(durationTicker);
        stopVoiceAnimation();
        isRecording = false;
        // E.g. 25 counted seconds shows the toast and resets; 45 seconds switches to play mode
        // with cancel and send visible.
        if (recordedSeconds < MIN_TIME) {
            showToast("录制时长不足" + MIN_TIME + "秒，请重新录制");
            resetRecordState();
        } else {
            ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_play);
            hasRecording = true;
            ivCancelRecord.setVisibility(View.VISIBLE);
            ivSendVoice.setVisibility(View.VISIBLE);
        }
    }

    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    protected SongOrderPresenter createPresenter() {
        return new SongOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_recorder;
    }

    /**
     * Fills the header from the intent's order bean; sex 1 shows a VIP level icon, any other value
     * a charm level icon.
     */
    @Override
    protected void initData() {
        new TitleBar(this);
        orderBean = (SongOrderInBean) getIntent().getSerializableExtra("songOrderInBean");
        ImageLoader.loadImage(avatarImg, orderBean.getAvatar());
        nameTv.setText(orderBean.getNickname());
        if (orderBean.getSex() == 1) {
            ImageLoader.loadIcon(userLevelImg, AppUtils.getVipLevelIcon((int) orderBean.getVip()));
        } else {
            ImageLoader.loadIcon(userLevelImg, AppUtils.getCharmLevelIcon(orderBean.getCharmLevel().intValue()));

        }
        songName.setText("点唱歌名：" + orderBean.getSongName());
        countdownHandler = new CountdownHandler();
        countdownHandler.startCountdown();

    }

    @Override
    protected void initListener() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * focusRequest is only built on API 26 and later, matching the branches in requestAudioFocus
     * and abandonAudioFocus.
     */
    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("接单");

        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
    }

    public void startVoiceAnimation() {
        ivVoice.setImageResource(R.drawable.anim_accost_voice_bottom);
        this.voiceAnimation = (AnimationDrawable) this.ivVoice.getDrawable();
        this.voiceAnimation.start();
    }

    public void stopVoiceAnimation() {
        if (this.voiceAnimation != null) {
            this.voiceAnimation.stop();
        }
        this.ivVoice.setImageResource(R.mipmap.ic_accost_voice_static);
    }

    /**
     * The center icon toggles between start and stop recording before a clip exists, and between
     * play and stop afterwards.
     */
    @OnClick({R.id.iv_center_icon, R.id.iv_cancel_record, R.id.iv_send_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cancel_record:
                progressBarPlay.setProgress(0);
                resetRecordState();
                break;
            case R.id.iv_center_icon:
                if (hasRecording) {
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    } else {
                        startPlayback();
                    }
                } else {
                    if (!isRecording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                }
                progressBarPlay.setProgress(0);
                break;
            // Sending requires a recorded file of at least MIN_TIME seconds; playback is stopped
            // first and a progress dialog stays until an upload callback.
            case R.id.img_send_voice:
                progressBarPlay.setProgress(0);
                if (audioPath == null) {
                    showToast("请先录音");
                    return;
                }
                if (recordedSeconds < MIN_TIME) {
                    showToast("语音不能小于" + MIN_TIME + "秒");
                    return;
                }
                if (player != null && player.isPlaying()) {
                    stopPlayback();
                }
                showProgress("上传中");
                MediaUploader.getInstance().upload("voice-verification", audioPath, 1, this);
                break;
        }
    }

    @Override
    public void showMessageError(String errMessage) {
        showToast(errMessage);
    }

    /**
     * Called on the presenter's success; returns RESULT_OK to the launching fragment and closes.
     */
    @Override
    public void onMessageSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Re-posts itself first, so it keeps firing every second until removeCallbacks is called.
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!hasRecording) {
                recordedSeconds++;
                // Pads single digits, e.g. 7 shows "07s"; recording stops by itself at 300
                // seconds.
                tvVoiceDuration.setText((recordedSeconds < 10 ? "0" : "") + recordedSeconds + "s");
                if (recordedSeconds >= 300) {
                    stopRecording();
                }
            } else {
                if (playbackRemaining < 0) {
                    stopRecording();
                }
                playbackRemaining--;
                // With a 40-second clip, the first tick gives 40 - 39 = 1 second played, so 1 *
                // 100 / 40 = 2 percent; the divisor is at least MIN_TIME because hasRecording
                // needs it.
                int progress = (recordedSeconds - playbackRemaining) * 100 / recordedSeconds;
                progress = Math.min(progress, 100);
                progress = Math.max(progress, 0);
                progressBarPlay.setProgress(progress);
                progressBarPlay.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Releases player, sensor binding and recorder, and stops the countdown messages so the
     * handler no longer touches the views.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }

        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        countdownHandler.stopCountdown();
        super.onDestroy();
    }

    /**
     * Any recording in progress is stopped and released, and the state is reset in every case, so
     * leaving the screen discards the clip.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isRecording) {
            abandonAudioFocus();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            isRecording = false;
            stopVoiceAnimation();
            handler.removeCallbacks(durationTicker);
        }
        resetRecordState();
    }

    /**
     * Upload callbacks are moved onto the UI thread; the duration is appended as a query
     * parameter, e.g. "?duration=45", before accepting the order.
     */
    @Override
    public void onUploadSuccess(String uploadPath, int mediaType, int id, int index, int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = uploadPath + "?duration=" + recordedSeconds;
                presenter.acceptSongOrder(orderBean.getSongOrderId(), path);
            }
        });
    }

    @Override
    public void setCancelled(boolean isLoading) {
    }

    /**
     * Only dismisses the progress dialog and asks the user to retry; the recording is kept for
     * another send.
     */
    @Override
    public void onUploadFailed(int mediaType, String uploadPath, boolean isVideo, int id, String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                showToast("上传失败，请重试");
            }
        });
    }

    @Override
    public void onProgress(int type, long total, long progress) {
    }
}
