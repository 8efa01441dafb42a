/*
 * Walks a single take through record, review and submit. Taps on the record button alternate
 * startRecording and stopRecording; recorder is non-null exactly while a take is running. The tick
 * runnable counts seconds on the main-thread handler and ends the take at the cap. A finished take
 * leaves recordFile set and shows the action row, from which togglePlay, reset or submit run.
 * submit uploads through MediaUploader, onUploaded hands the resulting path to the presenter, and
 * its showVoiceSubmitted or showIntroUpdated callback closes the screen; onDestroy releases
 * whatever of recorder, player and recordFile is still held.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.MediaUploader;
import app.util.StringUtils;
import app.util.TitleBar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import app.mvp.club.VoiceIntroPresenter;
import app.mvp.club.VoiceIntroView;
import event.AvatarChangeEvent;
import permission.PermissionRequester;
import voice.VoiceRecordHelper;

/**
 * Records the user's voice. Type 0 is the voice introduction of the profile, saved at once; type 1
 * is the voice certification, sent for review. A tap on the record button starts, a second tap
 * stops (at the latest after MAX_SECONDS); the take can be heard, recorded again or submitted.
 * The file is uploaded first, and its url goes to the server as "url?duration=seconds".
 */
public class VoiceRecordActivity extends BaseMvpActivity<VoiceIntroPresenter> implements VoiceIntroView {
    /**
     * The default when the intent carries no type; any other value is treated as the certification
     * flow in every branch below.
     */
    private static final int TYPE_INTRO = 0;
    /**
     * stopRecording discards takes shorter than MIN_SECONDS, and tick stops the recording on
     * reaching MAX_SECONDS.
     */
    private static final int MIN_SECONDS = 3;
    private static final int MAX_SECONDS = 60;

    private int type;
    private TextView tvRecordTime;
    private ImageView ivRecord;
    private TextView tvPlay;
    private View layoutActions;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private File recordFile;
    /**
     * Whole seconds counted by tick, not measured from the recorder; a take stopped after 2.9
     * seconds counts as 2 and is rejected as too short.
     */
    private int seconds;
    /**
     * Guards submit against a second upload while one is in flight; both the success and the
     * failure path clear it.
     */
    private boolean uploading;
    /**
     * Bound to the main looper, so tick runs on the UI thread and can update tvRecordTime
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every second until the count reaches MAX_SECONDS, then calls stopRecording
     * instead of posting again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvRecordTime.setText(String.format("%d''", seconds));
            if (seconds >= MAX_SECONDS) {
                stopRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Both launchers put the type under the "type" extra that initExtras reads back.
     */
    public static void launchFromActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, VoiceRecordActivity.class).putExtra("type", type));
    }

    public static void launchFromFragment(Fragment fragment, int type) {
        fragment.startActivity(new Intent(fragment.getContext(), VoiceRecordActivity.class).putExtra("type", type));
    }

    public static void launch(Activity activity, int type) {
        launchFromActivity(activity, type);
    }

    @Override
    protected VoiceIntroPresenter createPresenter() {
        return new VoiceIntroPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_record;
    }

    @Override
    protected void initExtras() {
        type = getIntent().getIntExtra("type", TYPE_INTRO);
    }

    @Override
    protected void initTitleBar() {
        new TitleBar(this).setMessageText(type == TYPE_INTRO ? "语音介绍" : "声音认证");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_tip)).setText(type == TYPE_INTRO
                ? "录一段语音介绍自己，让大家听到你的声音（" + MIN_SECONDS + "-" + MAX_SECONDS + "秒）"
                : "用自然的声音录一段语音，提交后等待审核（" + MIN_SECONDS + "-" + MAX_SECONDS + "秒）");
        tvRecordTime = findViewById(R.id.tv_record_time);
        ivRecord = findViewById(R.id.iv_record);
        tvPlay = findViewById(R.id.tv_play);
        layoutActions = findViewById(R.id.layout_actions);
        ivRecord.setOnClickListener(this::onRecordClick);
        tvPlay.setOnClickListener(v -> togglePlay());
        findViewById(R.id.tv_rerecord).setOnClickListener(v -> reset());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        // Puts the screen in its idle state: no file, the start hint shown, the action row hidden.
        reset();
    }

    /**
     * Three states: recording (stop it), idle (ask for the microphone, then record), or a finished
     * take (ignored; the button is also disabled then).
     */
    private void onRecordClick(View v) {
        if (recorder != null) {
            stopRecording();
        } else if (recordFile == null) {
            PermissionRequester.request(this, "录音需要麦克风权限", new String[]{Manifest.permission.RECORD_AUDIO},
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            startRecording();
                        }

                        @Override
                        public void onDenied() {
                            showToast("没有麦克风权限，无法录音");
                        }
                    });
        }
    }

    private void startRecording() {
        // Only one recording runs in the app; one left by a chat screen is dropped.
        VoiceRecordHelper.getInstance(this).discardRecording();
        // A timestamped name in the cache directory gives each take its own file; reset and
        // onDestroy delete it.
        File file = new File(getCacheDir(), "voice_record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        // Any failure up to start releases the recorder and deletes the file, leaving recorder and
        // recordFile null, so the next tap tries again.
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            file.delete();
            showToast("录音失败，请重试");
            return;
        }
        // State is set only after start succeeded, which is why a non-null recorder means a
        // recording is running.
        recorder = mediaRecorder;
        recordFile = file;
        seconds = 0;
        tvRecordTime.setText("0''");
        ivRecord.setSelected(true);
        // The first tick fires after a full second, moving the display from 0'' to 1''.
        handler.postDelayed(tick, 1000);
    }

    private void stopRecording() {
        // The pending tick is removed first so it cannot call stopRecording again on a recorder
        // that is already released.
        handler.removeCallbacks(tick);
        ivRecord.setSelected(false);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before anything was recorded; the take is too short below
        }
        recorder.release();
        recorder = null;
        // Too short: reset also deletes the file written so far and returns to the idle state.
        if (seconds < MIN_SECONDS) {
            showToast("录音时间太短");
            reset();
            return;
        }
        // The record button stays disabled while a take exists; only reset enables it again.
        ivRecord.setEnabled(false);
        layoutActions.setVisibility(View.VISIBLE);
    }

    /**
     * Works as play and stop; the completion listener releases the player when the clip ends,
     * which puts the button text back.
     */
    private void togglePlay() {
        if (player != null) {
            stopPlaying();
            return;
        }
        player = new MediaPlayer();
        try {
            // Reachable only from the action row, which is visible only while recordFile holds a
            // finished take.
            player.setDataSource(recordFile.getAbsolutePath());
            player.setOnCompletionListener(mp -> stopPlaying());
            player.prepare();
            player.start();
            tvPlay.setText("停止");
        } catch (IOException | RuntimeException e) {
            // stopPlaying releases the half-built player and restores the button text.
            stopPlaying();
            showToast("播放失败");
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        tvPlay.setText("试听");
    }

    /** Drops the take; the next tap records anew. */
    private void reset() {
        // Playback is stopped before the file it reads is deleted.
        stopPlaying();
        if (recordFile != null) {
            recordFile.delete();
            recordFile = null;
        }
        seconds = 0;
        tvRecordTime.setText("点击开始录音");
        ivRecord.setEnabled(true);
        ivRecord.setSelected(false);
        layoutActions.setVisibility(View.GONE);
    }

    private void submit() {
        if (recordFile == null || uploading) {
            return;
        }
        stopPlaying();
        uploading = true;
        showProgress("上传中");
        // The duration is captured when the upload starts and appended to the returned url; 12
        // seconds gives url?duration=12.
        final int duration = seconds;
        // The upload folder depends on type, and each result is moved to the UI thread with
        // runOnUiThread before it touches state or views.
        MediaUploader.getInstance().upload(type == TYPE_INTRO ? "voice" : "voice-verification",
                recordFile.getAbsolutePath(), MediaUploader.TYPE_AUDIO, new MediaUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url, int uploadType, int width, int height, int durationMs) {
                        runOnUiThread(() -> onUploaded(url + "?duration=" + duration));
                    }

                    @Override
                    public void onUploadFailed(int uploadType, String message, boolean rejected, int code, String localPath) {
                        runOnUiThread(() -> {
                            uploading = false;
                            dismissProgress();
                            showToast(StringUtils.isEmptyOrNull(message) ? "上传失败" : message);
                        });
                    }

                    @Override
                    public void onProgress(int uploadType, long current, long total) {
                    }

                    @Override
                    public boolean isCancelled() {
                        // Cancellation follows the activity: the upload counts as cancelled once
                        // the screen is finishing.
                        return isFinishing();
                    }

                    @Override
                    public void setCancelled(boolean cancelled) {
                    }
                });
    }

    private void onUploaded(String path) {
        uploading = false;
        dismissProgress();
        if (type == TYPE_INTRO) {
            // The second argument tells the presenter whether a voice introduction already exists,
            // meaning the current value is non-empty.
            String current = MyApplication.getInstance().getUserInfo().getVoiceIntroduce();
            presenter.updateVoiceIntroduce(path, !StringUtils.isEmptyOrNull(current));
        } else {
            presenter.submitVoiceCheck(path);
        }
    }

    @Override
    public void showVoiceSubmitted(String path) {
        finish();
    }

    @Override
    public void showIntroUpdated() {
        // The event carries the introduction read back from the user info, not the path this
        // screen uploaded.
        EventBus.getDefault().post(new AvatarChangeEvent(
                MyApplication.getInstance().getUserInfo().getVoiceIntroduce(), 7));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: stop the tick, stop and release a running recorder, release the
        // player, then delete the take's file.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing recorded yet
            }
            recorder.release();
            recorder = null;
        }
        stopPlaying();
        if (recordFile != null) {
            recordFile.delete();
        }
        super.onDestroy();
    }
}
