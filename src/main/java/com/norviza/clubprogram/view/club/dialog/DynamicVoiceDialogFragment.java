/*
 * Lets the user record a voice clip, replay it and upload it, handing the uploaded URL back
 * through AudioReadyListener. One Runnable posted every second on the handler drives both phases:
 * while recordFinished is false it counts recordSeconds up and stops recording at 60, after
 * recording it counts playbackSeconds down. The center icon's action follows the recording and
 * recordFinished flags: start recording, stop recording, then play or stop the saved file. Sending
 * needs a recorded path of at least 15 seconds; upload results are moved onto the UI thread before
 * they touch views. Pausing stops any recording and resets to the start state.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;
import config.AppPaths;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.utils.AudioSensorBinder;

import permission.PermissionRequester;

import java.util.Objects;

/**
 * desc   : 录音提示弹窗
 */
public class DynamicVoiceDialogFragment extends BaseDialogFragment implements MediaUploader.UploadCallback {
    /**
     * Null until a recording starts and cleared by resetState; the send button treats null as
     * nothing recorded.
     */
    public String recordPath = null;
    /**
     * Tied to the looper of the thread that builds the fragment; every timer tick runs there.
     */
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private AudioSensorBinder sensorBinder = null;
    /**
     * Seconds recorded, capped at 60 by the timer; also used for the 15-second send check and
     * appended to the uploaded URL.
     */
    private int recordSeconds = 0;
    /**
     * Set to recordSeconds at each playback start and counted down by the timer.
     */
    private int playbackSeconds = 0;
    /**
     * True only from a successful recorder.start until the recording is stopped.
     */
    private boolean recording = false;
    /**
     * Set by stopRecording and cleared by resetState; it switches the timer and the center icon
     * from recording mode to playback mode.
     */
    private boolean recordFinished = false;
    @BindView(R.id.ivVoice) ImageView ivVoice;
    @BindView(R.id.ivCenterIcon) ImageView ivCenterIcon;
    @BindView(R.id.ivCancelRecord) ImageView ivCancelRecord;
    @BindView(R.id.ivSendVoice) ImageView ivSendVoice;
    private AnimationDrawable voiceAnimation;
    @BindView(R.id.tvVoiceDuration) TextView tvVoiceDuration;
    // Ticks once per second: counts up while recording, counts down during playback
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself first, so it keeps ticking until removeCallbacks; the removeCallbacks
            // inside stopRecording therefore also cancels the tick just posted.
            handler.postDelayed(this, 1000);
            if (!recordFinished) {
                recordSeconds++;
                // Pads to two digits: 7 shows as 07s, 12 as 12s.
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                // On the 60th tick the recording is stopped, so a take lasts at most about one
                // minute.
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else {
                // Starting from 20, the check sees 20 down to 0 over 21 ticks, sees -1 on the 22nd
                // and calls stopRecording; with recording false that only stops the timer and
                // restores the finished-state icon and buttons.
                if (playbackSeconds < 0) {
                    stopRecording();
                }
                playbackSeconds -= 1;
            }
        }
    };

    @OnClick({ R.id.ivCancelRecord, R.id.ivCenterIcon, R.id.ivSendVoice, R.id.ivClose })
    public void onViewClicked(View view) {
        // Before a take is finished the center icon toggles recording; afterwards it toggles
        // playback of the saved file.
        switch (view.getId()) {
            case R.id.ivCenterIcon:
                if (!recordFinished) {
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    } else {
                        startPlayback();
                    }
                }
                break;
            case R.id.ivCancelRecord:
                // Discards the take; recordPath is cleared, so send will ask for a new recording.
                resetState();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.ivSendVoice:
                // Checks in order: something recorded, at least 15 seconds, then stops any
                // playback before uploading; a 14-second take is refused.
                if (recordPath == null) {
                    showToast("请先录音");
                    return;
                } else {
                    if (recordSeconds < 15) {
                        showToast("语音不能小于15秒");
                        return;
                    }
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    }

                    showProgress("上传中");
                    // The fragment itself receives the upload result through the callback methods
                    // below.
                    MediaUploader.getInstance().upload("voice-verification", recordPath, 1, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setCancelled(boolean loading) {

    }

    @Override
    public void onProgress(int progress, long currentSize, long totalSize) {

    }

    @Override
    public boolean isCancelled() {
        // Always reports not cancelled.
        return false;
    }

    @Override
    public void onUploadSuccess(String mediaPath, int bizId, int mediaType, int position, int mediaSize) {
        // Moved to the UI thread before notifying the listener and closing the dialog.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The length travels as a query parameter: a 23-second take becomes the uploaded
                // path plus ?duration=23, the same parameter name the push-call dialog reads.
                String audioUrl = mediaPath + "?duration=" + recordSeconds;
                // Called without a null check, so setAudioReadyListener must be called before the
                // user can send.
                audioReadyListener.onAudioReady(audioUrl);
                dismissProgress();
                dismiss();
            }
        });
    }

    @Override
    public void onUploadFailed(int errorNum, String fileUrl, boolean isBatchFailed, int sumNum, String content) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The take stays in place, so the user can tap send again.
                dismissProgress();
                showToast("上传失败，请重新上传");
            }
        });
    }

    private AudioReadyListener audioReadyListener;

    public void setAudioReadyListener(AudioReadyListener audioReadyListener) {
        this.audioReadyListener = audioReadyListener;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_dynamic_voice, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Player, sensor binder and recorder are released or unregistered when the view goes away,
        // since they outlive it otherwise.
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
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer and recorder are stopped only while recording. resetState then clears the UI in every case.
        if (recording) {
            stopVoiceAnim();
            handler.removeCallbacks(timerTask);
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured;
                // it is logged and the recorder is still released.
                recorder.stop();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
            recorder.release();
            recorder = null;
            recording = false;
        }
        resetState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-width window with a transparent background; SOFT_INPUT_ADJUST_RESIZE lets the
        // window resize when a keyboard shows.
        Window window = Objects.requireNonNull(this.getDialog()).getWindow();
        window.setWindowAnimations(R.style.ex_dialog_window_anim_style);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        TextView tvTitle = rootView.findViewById(R.id.tvVoiceTitle);
        tvTitle.setText("请录制你的语音动态");
        TextView tvTitle1 = rootView.findViewById(R.id.tvVoiceTitle1);
        tvTitle1.setText("请录制超过15s的音频\n你可以读一个故事、唱首歌等");
    }

    public void startVoiceAnim() {
        ivVoice.setImageResource(R.drawable.animation_audio_playing);
        // Reading the drawable back gives the AnimationDrawable instance to start now and stop
        // later.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    public void stopVoiceAnim() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // Restores the static icon whether or not an animation was started.
        ivVoice.setImageResource(R.mipmap.voice);
    }

    private void resetState() {
        // Stops any playback first, then returns icon, counter text, path and flags to the initial
        // state; recordSeconds returns to zero so the next take counts from the start.
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.dynamic_voice_record_start);
        recordPath = null;
        recordFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    private void startPlayback() {
        // The countdown starts from the recorded length.
        playbackSeconds = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.dynamic_voice_playing);
        // Any previous player and binder are torn down before new ones are created.
        if (player != null) {
            player.release();
            player = null;
        }
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }

        player = new MediaPlayer();
        // A new player and sensor binder are created for every playback. The binder is given the
        // player and is unregistered before the next playback or in onDestroyView.
        sensorBinder = new AudioSensorBinder((AppCompatActivity) getActivity(), player);
        sensorBinder.register();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            player.setDataSource(recordPath);
            // A synchronous prepare on the local file; on failure the player is dropped, yet the
            // countdown below still starts and ends on its own.
            player.prepare();
            player.start();
        } catch (Exception exception) {
            exception.printStackTrace();
            player.release();
            player = null;
        }
        handler.postDelayed(timerTask, 1000);
    }

    private void startRecording() {
        // Counter and timer start before the recorder is configured; on a setup failure the catch
        // removes the timer and resets.
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.voice_call_voice_stopping);
        handler.postDelayed(timerTask, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AAC in an ADTS stream, mono, 128 kbit/s, 44.1 kHz.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128 * 1000);
            recorder.setAudioSamplingRate(44100);
            // The file name is fixed, so each take replaces the previous file.
            recordPath = StorageUtils.getAppDirectory(getActivity(), AppPaths.audioDir) + "/Ateen_Audio.mp3";
            recorder.setOutputFile(recordPath);
            recorder.prepare();

            recorder.start();
            recording = true;
            startVoiceAnim();
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any setup failure is handled as missing microphone permission: state is reset, a
            // toast is shown and the permission request starts.
            recording = false;
            stopVoiceAnim();
            recordSeconds = 0;
            handler.removeCallbacks(timerTask);
            resetState();

            showToast("请先开通录音权限");
            PermissionRequester.requestPermissions(getActivity(), "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    // On denial it offers to open the app settings page; on grant nothing more
                    // happens, so the user taps record again.
                    DialogHelper.createAlertDialog(
                            getActivity(),
                            "去申请录音权限",
                            "录音权限被你禁止了，是否要去重新设置？",
                            (dialog, which) -> onSettingsConfirmed(dialog, which)
                    ).show();
                }

                private void onSettingsConfirmed(DialogInterface dialog, int which) {
                    AppUtils.openAppSettings(DynamicVoiceDialogFragment.this.getActivity());
                    dialog.dismiss();
                }
            });
        }
    }

    private void stopPlayback() {
        // Also stops the countdown; the player is stopped, not released, and the next playback
        // replaces it.
        ivCenterIcon.setImageResource(R.mipmap.room_game_start);
        handler.removeCallbacks(timerTask);

        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
    }

    private void stopRecording() {
        // The recorder is touched only during an active recording, because the playback countdown
        // also calls this method when it runs out.
        if (recording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        handler.removeCallbacks(timerTask);
        ivCenterIcon.setImageResource(R.mipmap.room_game_start);
        // From here the center icon plays the take, and the cancel and send buttons appear.
        recordFinished = true;
        recording = false;
        stopVoiceAnim();

        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the uploaded URL with its duration parameter appended.
     */
    public interface AudioReadyListener {
        void onAudioReady(String url);
    }
}
