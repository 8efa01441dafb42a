/*
 * Runs a bottom dialog where the user records a voice introduction, plays it back and uploads it.
 * The centre icon drives the states: while recordFinished is false it starts or stops the
 * MediaRecorder, and once it is true it toggles MediaPlayer playback of the file at audioPath. A
 * one-second durationTicker on the shared handler counts recorded seconds, stopping at 60, and
 * counts down during playback. Sending needs at least 8 seconds; it uploads the file through
 * FileUploader and on success passes the url with a duration query to the presenter. Pausing the
 * dialog discards any recording, whether in progress or finished.
 */
package com.norviza.clubprogram.view.my.dialog;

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
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.utils.AudioSensorBinder;

import java.util.Objects;

import constants.StorageConstants;

import contract.UserInfoVoiceView;
import contract.UserInfoVoicePresenter;

import util.CameraPermissionTransformer;
import util.FileUploader;
import app.util.AppUtils;
import util.CommonDialogHelper;
import util.StorageHelper;

/**
 * 自我介绍的语音介绍
 */
public class UserInfoVoiceDialogFragment extends BaseMvpDialogFragment<UserInfoVoicePresenter>
        implements UserInfoVoiceView, FileUploader.FileUploadListener {
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * Set by startVoiceAnimation so stopVoiceAnimation can stop that same drawable.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Reposts itself before anything else, so it keeps ticking once a second until some path calls
     * handler.removeCallbacks.
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!recordFinished) { //录制中
                recordSeconds++;
                // Pads single digits, e.g. 7 shows as "07s" while 12 stays "12s".
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                // Caps a recording at 60 seconds by stopping it automatically.
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else { //播放中
                // With recordSeconds 10, the check first sees a negative value on the twelfth
                // tick; stopRecording then removes the ticker and resets the icon, and the
                // recorder is untouched because recording is already false.
                if (playbackCountdown < 0) {
                    stopRecording();
                }
                --playbackCountdown;
            }
        }
    };
    /**
     * Created on the fragment's thread, so ticks run on that looper and can update views.
     */
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private AudioSensorBinder audioSensorBinder = null;
    /**
     * Path of the latest recording; null means there is nothing to play or send.
     */
    public String audioPath = null;
    private int recordSeconds = 0;
    /**
     * Seconds of playback left, counted down by durationTicker.
     */
    private int playbackCountdown = 0;
    /**
     * 是否在录音
     */
    private boolean recording = false;
    /**
     * 录音是否结束
     */
    private boolean recordFinished = false;

    @Override
    protected UserInfoVoicePresenter createPresenter() {
        return new UserInfoVoicePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_info_voice, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_user_voice_name)).setText("请录制声音介绍");
        ((TextView) view.findViewById(R.id.tv_user_voice_tips)).setText("请录制超过8s-20s的音频\n请以你的音色说一段话、唱一首歌、读一段电台\n或是模拟叫醒对方");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Resizes the window when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为屏幕的宽度

        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    /**
     * Only a denial gets a reply, a dialog offering the app settings; a grant does nothing here,
     * and the next tap on the centre icon tries recording again.
     */
    private void onRecordPermissionResult(Boolean aBoolean) throws Exception {
        // 用户已经明确否认了这个权限申请
        if (!aBoolean) {
            CommonDialogHelper.createConfirmDialog(getActivity(), "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？",
                    (dialog, which) -> {
                        onOpenSettingsClicked(dialog, which);
                    }).show();
        }
    }

    private void onOpenSettingsClicked(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(getActivity());
        // Dismisses the confirm dialog after launching the settings screen.
        dialog.dismiss();
    }

    @OnClick({R.id.iv_close, R.id.iv_cancel_record, R.id.iv_send_voice, R.id.iv_center_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_record:
                resetRecord();
                break;
            case R.id.iv_center_icon: // 开始录制
                if (!recordFinished) {
                    if (!recording) { //还未进入录音
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else { //播放或停止
                    // A player that exists but has finished counts as stopped, so the tap starts
                    // playback again from the start.
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    } else {
                        startPlayback();
                    }
                }
                break;
            case R.id.iv_send_voice:
                if (audioPath != null) {
                    // Length is the ticker's whole seconds, so a 7.9 s clip counts as 7 and is
                    // refused.
                    if (recordSeconds < 8) {
                        showToast("语音不能小于8秒");
                        return;
                    }
                    if (player != null && player.isPlaying()) { //先把播放要关闭
                        stopPlayback();
                    }
                    showLoading("上传中");
                    // FileUploader is one shared instance; onDestroy clears its listener again so
                    // it stops calling this fragment.
                    FileUploader.getInstance().upload("voice-verification", audioPath);
                    FileUploader.getInstance().setListener(this);
                } else {
                    showToast("请先录音");
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns to the ready state: it stops playback if running, forgets audioPath and the length,
     * and hides the cancel and send buttons, but leaves the recorder alone.
     */
    private void resetRecord() {
        try {
            if (player != null && player.isPlaying()) {
                stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivCenterIcon.setImageResource(R.mipmap.ic_btn_user_voice_record_ready);
        audioPath = null;
        recordFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * 立即播放
     */
    private void startPlayback() {
        // Starts the countdown at the recorded length, so durationTicker can end playback if
        // completion never fires.
        playbackCountdown = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.ic_btn_user_voice_record_playing);
        // An earlier player and its sensor binding are released first, so only one player exists
        // at a time.
        if (player != null) {
            player.release();
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
        }
        player = null;
        audioSensorBinder = null;
        player = new MediaPlayer();
        // activity must be an AppCompatActivity, or this cast throws.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, player);
        audioSensorBinder.bind();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
        handler.postDelayed(durationTicker, 1000);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.ic_btn_user_voice_record_recording);
        // The ticker starts before the recorder, and the catch removes it again if setup fails.
        handler.postDelayed(durationTicker, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Records mono AAC in an ADTS stream at 128 kbit/s and 44.1 kHz.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setAudioSamplingRate(44100);
            // Each recording writes over the same file name in the audio directory.
            audioPath = StorageHelper.getDirPath(activity, StorageConstants.AUDIO_DIR) + "/Ateen_Audio.mp3";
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
            handler.removeCallbacks(durationTicker);
            resetRecord();
            showToast("请先开通录音权限");
            new com.tbruyelle.rxpermissions2.RxPermissions(getActivity())
                    .request(CameraPermissionTransformer.getRecordPermissions())
                    .subscribe(aBoolean -> {
                        onRecordPermissionResult(aBoolean);
                    });
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        ivCenterIcon.setImageResource(R.mipmap.ic_btn_user_voice_record_play);
        handler.removeCallbacks(durationTicker);
        // With no player, e.g. after a failed prepare, this only shows a toast.
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // recorder.stop throws a RuntimeException when no valid audio was captured, e.g. right
        // after start; catching it lets the UI still move to the finished state.
        if (recording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Also reached from the ticker at 60 s and during playback, so it must stay callable when
        // not recording.
        handler.removeCallbacks(durationTicker);
        ivCenterIcon.setImageResource(R.mipmap.ic_btn_user_voice_record_play);
        recordFinished = true;
        recording = false;
        stopVoiceAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    /**
     * 开始录制动画
     */
    public void startVoiceAnimation() {
        ivVoice.setImageResource(R.drawable.ic_record_voice_playing);
        // The drawable ic_record_voice_playing must be an AnimationDrawable, or this cast throws.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 关闭录制动画
     */
    public void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoice.setImageResource(R.mipmap.ic_record_voice_play);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases without calling stop; resetRecord below then clears audioPath, so the partial
        // recording is never sent.
        if (recording) { //录制中直接关闭，重置
            recorder.release();
            recorder = null;
            recording = false;
            stopVoiceAnimation();
            handler.removeCallbacks(durationTicker);
        }
        // Runs even when idle, so leaving the dialog also discards a finished recording.
        resetRecord();
    }

    @Override
    public void onDestroyView() {
        // Releases whatever player, sensor binding and recorder remain, nulling each so it is not
        // released twice.
        super.onDestroyView();
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
            audioSensorBinder = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收资源
        FileUploader.getInstance().setListener(null);
    }

    @Override
    public void onUploadSuccess(String url) {
        // runOnUiThread moves the work onto the main thread whichever thread the upload reports
        // from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 设置语音时长
                String voiceUrl = url + "?duration=" + recordSeconds;
                // The length travels as a query parameter: an upload url u with 15 recorded
                // seconds becomes u?duration=15.
                presenter.saveVoice(voiceUrl, false);
            }
        });
    }

    @Override
    public void onUploadFailed(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("上传失败，请重新上传");
            }
        });
    }

    @Override
    public void onVoiceSaved(String receivedUrl) {

    }

    @Override
    public void onUnsupported() {
        throw new NullPointerException();
    }
}
