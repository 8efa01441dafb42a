/*
 * A full-width dialog that records up to 60 seconds of microphone audio to a cache file, lets the
 * user replay or discard it, and uploads it, then hands the uploaded address plus a duration query
 * to a listener. One Handler-driven timerTask ticks each second: it counts recording seconds up
 * while recordFinished is false and counts playDuration down during playback. The flags recording
 * and recordFinished give three states: idle (both false), recording, and finished. The center
 * icon moves between these states, and cancel returns to idle. Audio focus is requested in
 * onViewCreated and abandoned in onDestroyView, which also releases the recorder and player.
 */
package com.norviza.clubprogram.view.microphone;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import permission.PermissionRequester;

import java.io.File;
import java.util.Objects;

import config.AppPaths;

/**
 * 录音约聊的dialog
 */
public class AddAccostAudioDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;

    /**
     * Set by startVoiceAnimation; stopVoiceAnimation checks it for null because it can run before
     * any recording has started.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Set by startRecording and cleared by resetRecording; sending needs it non-null, and
     * startPlaying dismisses the dialog when it is null.
     */
    public String audioPath = null;

    /**
     * Grows by one per timer tick while recording and is not cleared by stopRecording, so after
     * recording it holds the length used for playback, the 3 second check and the sent duration.
     */
    private int recordSeconds = 0;
    /**
     * Seeded from recordSeconds in startPlaying and decremented once per tick.
     */
    private int playDuration = 0;
    private boolean recording = false;
    private boolean recordFinished = false;
    private OnVoiceSentListener voiceListener;
    private String voiceUrl;
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;

    private android.media.AudioManager audioManager;
    private android.media.AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private AudioFocusRequest focusRequest;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * timerTask runs on that thread.
     */
    private Handler handler = new Handler();

    public static AddAccostAudioDialogFragment newInstance() {
        return new AddAccostAudioDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are ignored; the width is
        // set on the window in onStart instead.
        View view = inflater.inflate(R.layout.dialog_add_accost_audio, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The fields are nulled after release so that later checks against null treat them as
        // gone.
        if (player != null) {
            player.release();
        }
        player = null;

        if (recorder != null) {
            recorder.release();
        }
        recorder = null;

        releaseAudioFocus();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops whichever of recording or playback is active, so neither continues while the
        // dialog is paused.
        if (!recordFinished) {
            if (recording) {
                stopRecording();
            }
        } else {
            if (player != null && player.isPlaying()) {
                stopPlaying();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment is shown without a dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimAccostDialog);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);// 让dialog占满宽度
    }

    /**
     * Re-posts itself before doing its work, so it keeps ticking until removeCallbacks runs; a
     * stop called inside run cancels the post just made.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!recordFinished) {//录音中计时，否则为播放倒计时
                recordSeconds++;
                // Pads to two digits, so 7 shows as 07s and 12 as 12s.
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                // The 60th tick ends the recording, which caps its length at about 60 seconds.
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else {
                // With recording false, stopRecording leaves the recorder alone and only removes
                // the timer and restores the play icon and buttons. For example, 5 recorded
                // seconds give playDuration 5, which reaches -1 on the 6th tick, so the 7th tick
                // stops the timer.
                if (playDuration < 0) {
                    stopRecording();
                }
                playDuration--;
            }
        }
    };

    private void startRecording() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_recording);
        // The timer is posted before the recorder is set up; the catch block removes it again if
        // setup fails.
        handler.postDelayed(timerTask, 1000);

        recorder = null;
        recorder = new MediaRecorder();

        try {
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then output file, then prepare and start. The result is mono AAC at 128
            // kbps and 44.1 kHz.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setAudioSamplingRate(44100);
            // Tries the external cache, then the internal cache, then a directory from
            // StorageUtils; the current time in milliseconds makes each file name distinct.
            if (getActivity().getExternalCacheDir() != null) {
                audioPath = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + "Ateen_Audio.mp3")
                        .getAbsolutePath();
            } else if (getActivity().getCacheDir() != null) {
                audioPath = new File(getActivity().getCacheDir(), System.currentTimeMillis() + "_Audio.mp3")
                        .getAbsolutePath();
            } else {
                audioPath = StorageUtils.getDirectory(getActivity(), AppPaths.audioDir) + "/"
                        + System.currentTimeMillis() + "_Audio.mp3";
            }
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            recording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(timerTask);
            resetRecording();
            showToast("请先开通录音权限");

            PermissionRequester.requestPermissions(getActivity(), "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                // Nothing happens on grant, so the user taps the center icon again to record.
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    // On denial, an alert offers to open this app's system settings.
                    DialogHelper.createAlertDialog(getActivity(), "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (di, i) -> goToSettings(di, i)).show();
                }

                private void goToSettings(DialogInterface di, int i) {
                    AppUtils.openAppSettings(getActivity());
                    di.dismiss();
                }
            });
        }
    }

    private void stopPlaying() {
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_play);
        // The timer must be removed here or the countdown would keep calling stopRecording.
        handler.removeCallbacks(timerTask);
        // player is null when nothing has played yet or when startPlaying failed and cleared it.
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
    }

    private void stopRecording() {
        // The recorder is only touched while recording. MediaRecorder.stop throws a
        // RuntimeException when no valid data was captured, so the recorder is released in both
        // branches.
        if (recording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
                recorder.release();
            }
        }
        handler.removeCallbacks(timerTask);
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_play);
        // Always ends in the finished state, which shows the cancel and send buttons, even when
        // reached from the playback timer.
        recordFinished = true;
        recording = false;
        stopVoiceAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    /**
     * The center icon acts by state: idle starts recording, recording stops it, and finished
     * toggles playback.
     */
    @OnClick({R.id.iv_cancel_record, R.id.iv_center_icon, R.id.iv_send_voice, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_record:
                resetRecording();
                break;
            case R.id.iv_center_icon:
                if (!recordFinished) {
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (player != null && player.isPlaying()) {
                        stopPlaying();
                    } else {
                        startPlaying();
                    }
                }
                break;
            case R.id.iv_send_voice:
                if (audioPath != null) {
                    // recordSeconds counts only completed ticks, so a 2.9 second recording counts
                    // as 2 and is rejected.
                    if (recordSeconds < 3) {
                        showToast("语音不能小于3秒");
                        return;
                    }
                    if (player != null && player.isPlaying()) {
                        stopPlaying();
                    }
                    showProgress("发送中");
                    // The upload callbacks move their work onto the UI thread with runOnUiThread
                    // before touching any views.
                    MediaUploader.getInstance().upload("accost/voice", audioPath, 1, new MediaUploader.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String http, int w, int h, int obj, int duration) {
                            getActivity()
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The local path and length are saved in public fields
                                            // before the dismiss, so a caller can read them
                                            // afterwards. An upload address U with 12 recorded
                                            // seconds becomes U?duration=12.
                                            sentAudioPath = audioPath;
                                            sentDuration = recordSeconds;
                                            voiceUrl = http + "?duration=" + recordSeconds;
                                            dismissProgress();
                                            if (voiceListener != null) {
                                                voiceListener.onVoiceSent(voiceUrl);
                                            }
                                            dismiss();
                                        }
                                    });

                        }

                        @Override
                        public boolean isCancelled() {
                            // Always reports false, so this callback never asks for the upload to
                            // stop.
                            return false;
                        }

                        @Override
                        public void setCancelled(boolean started) {

                        }

                        @Override
                        public void onProgress(int percent, long total, long current) {

                        }

                        @Override
                        public void onUploadFailed(int type, String error, boolean cancel, int index, String localPath) {
                            getActivity()
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On failure the dialog stays open and the recording
                                            // is kept, so the user can send again.
                                            dismissProgress();
                                            showToast("发送失败");
                                        }
                                    });
                        }
                    });
                } else {
                    showToast("请先录音");
                }
                break;
            case R.id.img_close:
                // Active recording or playback is stopped before dismissing, so the recorder and
                // player do not keep running.
                if (!recordFinished && recording) {
                    stopRecording();
                }
                if (player != null && player.isPlaying()) {
                    stopPlaying();
                }
                dismiss();
                break;
        }

    }

    /**
     * Returns to idle: the path is cleared, so sending and playback need a new recording, and the
     * cancel and send buttons are hidden.
     */
    private void resetRecording() {
        if (player != null && player.isPlaying()) {
            stopPlaying();
        }
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_start);
        audioPath = null;
        recordFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    private void startPlaying() {
        // With no recorded file there is nothing to play, so the dialog closes.
        if (audioPath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // Seeds the countdown that timerTask decrements once per second during playback.
        playDuration = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.ic_accost_record_playing);
        player = null;
        player = new MediaPlayer();

        try {
            // When playback finishes, stopPlaying restores the play icon and removes the timer.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // If preparing fails, the player is released and nulled; the timer below is still
            // posted, and its countdown ends through stopRecording.
            player.release();
            player = null;
        }
        handler.postDelayed(timerTask, 1000);
    }

    public void startVoiceAnimation() {//开启动画
        // The drawable must be an animation-list, or the cast to AnimationDrawable fails.
        ivVoiceBottom.setImageResource(R.drawable.anim_accost_voice_bottom);
        voiceAnimation = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceAnimation.start();
    }

    public void stopVoiceAnimation() {//关闭动画
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoiceBottom.setImageResource(R.mipmap.ic_accost_voice_static);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener ignores every focus change; it exists because both focus APIs need one.
        focusChangeListener = new android.media.AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // focusRequest is only built on API 26 and above; requestAudioFocus and releaseAudioFocus
        // use the same version check, so they never use it where it is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Transient focus asks other apps to pause only for the short time of recording or
            // playback.
            focusRequest = new AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
        }
        requestAudioFocus();
    }

    private void requestAudioFocus() {
        // The AudioManager is fetched once and reused; if it is unavailable, focus is simply not
        // requested.
        if (audioManager == null) {
            audioManager = (android.media.AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusChangeListener,
                    android.media.AudioManager.STREAM_MUSIC,
                    android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void releaseAudioFocus() {
        // If focus was never requested, there is nothing to abandon.
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * 监听获得录音地址
     */
    public interface OnVoiceSentListener {
        /**
         * Receives voiceUrl, which is the uploaded address followed by ?duration= and the number
         * of seconds.
         */
        void onVoiceSent(String voicePath);
    }

    /**
     * 设置录音监听
     */
    public void setVoiceListener(OnVoiceSentListener listener) {
        // Can be left unset; the send path checks for null before calling it.
        voiceListener = listener;
    }

    /**
     * 发送语音后，保存路径，时长
     */
    public String sentAudioPath = null;
    /**
     * Both are set only in the upload success path, just before the dialog dismisses.
     */
    public int sentDuration = 0;
}
