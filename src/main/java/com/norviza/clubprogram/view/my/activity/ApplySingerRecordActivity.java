/*
 * Runs the apply-as-singer screen: the user types a song name capped at 40 characters, records a
 * mono AAC clip of 30 to 300 seconds, can play it back, uploads it, and uploads one picked image;
 * the confirm branch then hands the name and both returned URLs to the presenter. Recording and
 * playback share one Handler timer, timerRunnable, which counts recordSeconds up while
 * hasRecording is false and counts playCountdown down afterwards. isRecording and hasRecording
 * together decide what the centre icon does, and resetRecord returns the take state to empty.
 * Upload results come back through onUploadSuccess, whose type 1 and type 2 branches fill
 * recordUrl and songListUrl and then refresh the confirm button through checkInput.
 */
package com.norviza.clubprogram.view.my.activity;

import mvp.ApplySingerRecordPresenter;
import app.mvp.club.AvatarView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.TitleBar;
import config.AppPaths;
import picker.MediaPickerBuilder;
import permission.PermissionRequester;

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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.imadapter.easecallkit.R;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.util.List;

/**
 * 申请点唱手-录制歌曲
 */
public class ApplySingerRecordActivity extends BaseMvpActivity<ApplySingerRecordPresenter> implements AvatarView, MediaUploader.UploadCallback {


    @BindView(R.id.img_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.img_close_voice_item)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.voice_play_anim)
    LottieAnimationView voicePlayAnim;
    @BindView(R.id.progress_bar_play)
    CircularProgressView progressBarPlay;
    @BindView(R.id.img_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.img_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.record_layout)
    FrameLayout recordLayout;
    @BindView(R.id.start_record_view)
    LinearLayout startRecordView;
    @BindView(R.id.real_voice_layout)
    FrameLayout realVoiceLayout;
    @BindView(R.id.contentEd)
    EditText contentEd;
    @BindView(R.id.sampleTv)
    TextView sampleTv;
    @BindView(R.id.view_real_photo)
    FrameLayout viewRealPhoto;
    @BindView(R.id.img_real_photo)
    RoundRectImageView imgRealPhoto;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    /**
     * Local file of the current take; set when recording starts and cleared by resetRecord, so
     * null means there is nothing to play or upload.
     */
    public String recordPath = null;
    /**
     * While true, onBackPressed ignores the back key; set when the record panel opens and cleared
     * by img_close or a successful audio upload.
     */
    private boolean isRecordPanelShown = false;
    /**
     * Remote URL of the uploaded take with a duration query appended; checkInput requires it.
     */
    private String recordUrl;
    /**
     * URL of the uploaded song list image; set by a type 2 upload and cleared by close_photo.
     */
    private String songListUrl;

    private int maxTextLength = 40;
    /**
     * Shortest accepted take in seconds; it stays 0 until initTitle sets it to 30.
     */
    private int minDuration;

    private AudioFocusRequest audioFocusRequest;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private AnimationDrawable voiceAnimation;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity, the main thread, which lets timerRunnable update views directly.
     */
    private Handler handler = new Handler();
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    private AudioSensorBinder audioSensorBinder = null;
    /**
     * Length of the current take in whole seconds, counted by timerRunnable; it also seeds the
     * playback countdown and the duration attached to the upload.
     */
    private int recordSeconds = 0;
    /**
     * Seconds left in playback; startPlayback seeds it from recordSeconds and each timer tick
     * decrements it.
     */
    private int playCountdown = 0;
    /**
     * Set only after mediaRecorder.start succeeds; stopRecording and onPause test it before
     * touching the recorder.
     */
    private boolean isRecording = false;
    /**
     * True once a take of at least minDuration seconds is finished; it switches both timerRunnable
     * and the centre icon from recording mode to playback mode.
     */
    private boolean hasRecording = false;
    /**
     * Reposts itself before doing any work, so it keeps ticking once a second until some path
     * calls removeCallbacks. In recording mode 7 seconds shows "07s", 45 shows "45s", and at 300
     * seconds stopRecording ends the take.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!hasRecording) {
                recordSeconds++;
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                if (recordSeconds >= 60 * 5) {
                    // 保护
                    stopRecording();
                }
            } else {
                // Once the countdown passes below zero, stopRecording runs; with isRecording false
                // it skips the recorder and only drops focus, removes this callback and restores
                // the play icon.
                if (playCountdown < 0) {
                    stopRecording();
                }
                playCountdown--;
                // With recordSeconds 40, the first tick drops playCountdown to 39 and shows
                // (40-39)*100/40 = 2 percent; the divisor is non-zero because hasRecording is set
                // only for takes of at least minDuration, and the clamp holds the value within 0
                // to 100 once the countdown goes negative.
                int progress = Math.max(Math.min((recordSeconds - playCountdown) * 100 / recordSeconds, 100), 0);
                progressBarPlay.setProgress(progress);
                progressBarPlay.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * 检查输入
     */
    private String checkInput() {
        // Reports the first missing piece in a fixed order, song name, then uploaded audio, then
        // uploaded image, and returns null when all three are present; updateConfirmButton and the
        // confirm branch both treat null as ready.
        String content = contentEd.getText().toString();
        if (content.length() == 0) {
            return "请输入歌曲名";
        } else if (StringUtils.isEmptyOrNull(recordUrl)) {
            return "请提交录制歌曲";
        } else if (StringUtils.isEmptyOrNull(songListUrl)) {
            return "请上传歌单";
        }
        return null;
    }

    /**
     * 播放录音
     */
    private void playRecording() {
        // Plays the local take behind the uploaded voice item with the Lottie wave, separate from
        // startPlayback, which drives the centre icon and the timer; any previous player is
        // released first so one MediaPlayer holds the file.
        if (StringUtils.isEmptyOrNull(recordPath)) return;
        voicePlayAnim.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.img_stop_voice);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopVoicePlayAnim();
                    }
                });
                mediaPlayer.setDataSource(recordPath);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // Does nothing until startPlayback or startRecording has fetched the AudioManager. On API
        // 26 and up it uses the audioFocusRequest built in initView, below that the legacy call,
        // and releaseAudioFocus takes the matching branch.
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        }
    }

    /**
     * 重置录制
     */
    private void resetRecord() {
        // Returns the panel to its empty state: stops running playback, drops recordPath and the
        // counters, and hides the cancel and send buttons. It leaves isRecording and the recorder
        // alone, so callers that may be mid-recording stop it themselves.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.img_record);
        recordPath = null;
        hasRecording = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();
        if (recordPath == null) {
            showToast("出错，请重新录制");
            resetRecord();
            return;
        }
        // The countdown starts at the take length so timerRunnable can turn elapsed seconds into a
        // percentage.
        playCountdown = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.img_stop_record);
        mediaPlayer = null;
        audioSensorBinder = null;
        mediaPlayer = new MediaPlayer();
        // The binder is tied to this player and unbound again in stopPlayback or onDestroy.
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
        audioSensorBinder.bind();
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlayback();
                }
            });
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Starts the one-second playback ticks; stopPlayback removes them.
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();
        // The timer is posted before the recorder is set up; the catch block removes it again so a
        // failed start leaves no counter ticking.
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.img_stop);
        handler.postDelayed(timerRunnable, 1000);
        mediaRecorder = null;
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and its settings, then output file, then prepare and start; the values give mono AAC
            // in an ADTS stream at 128 kbps and 44.1 kHz.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            // Every take goes to the same file in the app cache directory, so a new recording
            // overwrites the previous one.
            recordPath = StorageUtils.getDirectory(this, AppPaths.cacheDir) + "/Ateen_Audio.mp3";
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            startVoiceAnim();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
            stopVoiceAnim();
            recordSeconds = 0;
            handler.removeCallbacks(timerRunnable);
            resetRecord();
            showToast("请先开通录音权限");
            PermissionRequester.request(this, "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    // After a denial, the dialog's click handler opens the app's system settings
                    // page and dismisses the dialog.
                    DialogHelper.createAlertDialog(ApplySingerRecordActivity.this, "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                }

                private void openSettings(DialogInterface dialog, int which) {
                    AppUtils.openAppSettings(ApplySingerRecordActivity.this);
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Stops playback without releasing the player; the next startPlayback replaces it and
        // onDestroy releases whatever is held then.
        releaseAudioFocus();
        ivCenterIcon.setImageResource(R.mipmap.img_play);
        handler.removeCallbacks(timerRunnable);
        if (mediaPlayer == null) {
            showToast("您还没播放任何音频");
        } else {
            mediaPlayer.stop();
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
            audioSensorBinder = null;
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // The recorder is stopped only while isRecording is true, since stopping an unstarted
        // MediaRecorder throws; stop also throws RuntimeException when the take holds no valid
        // data, which is caught so the flow continues.
        releaseAudioFocus();
        if (isRecording) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        handler.removeCallbacks(timerRunnable);
        stopVoiceAnim();
        isRecording = false;
        // 开启播放
        if (recordSeconds < minDuration) {
            showToast("录制时长不足" + minDuration + "秒，请重新录制");
            resetRecord();
        } else {
            ivCenterIcon.setImageResource(R.mipmap.img_play);
            hasRecording = true;
            ivCancelRecord.setVisibility(View.VISIBLE);
            ivSendVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止音波动画。
     */
    private void stopVoicePlayAnim() {
        // Reached from the completion listener and from the layout_voice toggle; it stops the
        // player if still playing and puts back the Lottie wave and the play icon.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voicePlayAnim != null)
            voicePlayAnim.cancelAnimation();
        imgVoiceControl.setImageResource(R.mipmap.img_play_voice);
    }

    /**
     * 更新确认按钮状态
     */
    private void updateConfirmButton() {
        // Dark with white text when checkInput finds nothing missing, light grey otherwise;
        // refreshed on every text change and after each upload or removal.
        String errMessage = this.checkInput();
        if (StringUtils.isEmptyOrNull(errMessage)) {
            confirmTv.setTextColor(getResources().getColor(R.color.white));
            confirmTv.setBackgroundResource(R.drawable.bg_black_r30);
        } else {
            confirmTv.setTextColor(getResources().getColor(R.color.light_black));
            confirmTv.setBackgroundResource(R.drawable.bg_f2_r30);
        }
    }


    @Override
    protected ApplySingerRecordPresenter createPresenter() {
        return new ApplySingerRecordPresenter();
    }

    /**
     * 开始录制的音频播放启动
     */
    public void startVoiceAnim() {
        // The AnimationDrawable is read from the view after setting the resource so the started
        // animation is the one displayed; stopVoiceAnim needs this reference.
        ivVoice.setImageResource(R.drawable.anim_voice);
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_record_singer;
    }

    @Override
    protected void initTitle() {
        new TitleBar(this);
        minDuration = 30;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setCancelled(boolean isLoading) {

    }

    /**
     * 开始录制的音频播放停止
     */
    public void stopVoiceAnim() {
        // The null check covers a stop before any recording animation has started; the static icon
        // is restored either way.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoice.setImageResource(R.mipmap.audio_play_3);
    }


    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("申请点唱手");
        imgCloseVoiceItem.setVisibility(View.VISIBLE);
        voicePlayAnim.setAnimation("voicenew.json");
        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxTextLength)};
        contentEd.setFilters(filters);
        // The same listener instance goes to the legacy request and abandon calls, which pair by
        // listener, so it is created once here.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {

            }
        };
        // AudioFocusRequest exists only from API 26, so below that this field stays null and the
        // legacy branches are taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE).setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(audioFocusListener).build();
        }
        contentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs checkInput so the confirm button reflects whether a name
                // is present.
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showAvatarError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onAvatarSuccess() {
        startActivity(new Intent(this, SingerStatusActivity.class));
        showToast("申请成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 96 matches the request code used when the image picker is launched from cover_img;
            // only the first selected file is uploaded, and a null or empty list is ignored.
            if (requestCode == 96) {
                List<MediaFile> result = data.getParcelableArrayListExtra("selectMedias");
                if (result!=null&&result.size()>0) {
                    MediaFile mediaFile = result.get(0);
                    showProgress("处理中");
                    // Passes 2, the same number onUploadSuccess tests to store the returned URL as
                    // songListUrl.
                    MediaUploader.getInstance().uploadImage("singers/images", mediaFile.r(), 2, true, this);
                }
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the record panel is open, back is swallowed; the panel closes through img_close or
        // a successful audio upload.
        if (!isRecordPanelShown) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, sensor binding and recorder, nulling each so no later path reuses a
        // released object.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
            audioSensorBinder = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always throws away the local take through resetRecord. The recorder,
        // animation and timer are stopped first only if a recording was in progress.
        if (isRecording) {
            stopVoiceAnim();
            handler.removeCallbacks(timerRunnable);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
            releaseAudioFocus();
        }
        resetRecord();
    }

    @OnClick({R.id.img_cancel_record, R.id.iv_center_icon, R.id.img_send_voice,
            R.id.start_record_view, R.id.cover_img, R.id.close_photo, R.id.img_close, R.id.img_close_voice_item, R.id.real_voice_layout, R.id.confirm_tv, R.id.sampleTv})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.img_cancel_record) {
            progressBarPlay.setProgress(0);
            resetRecord();
        } else if (i == R.id.iv_center_icon) {
            // The centre icon has three modes: with no finished take it starts or stops recording,
            // and once hasRecording is true it toggles playback of the take.
            if (!hasRecording) {
                if (!isRecording) {
                    startRecording();
                } else {
                    stopRecording();
                }
            } else {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                } else {
                    startPlayback();
                }
            }
            // The playback ring is cleared after every tap on the centre icon.
            progressBarPlay.setProgress(0);
        } else if (i == R.id.img_send_voice) {
            progressBarPlay.setProgress(0);
            if (recordPath != null) {
                // With minDuration 30 a 20 second take is refused here; playback still running is
                // stopped before the file is uploaded with type 1.
                if (recordSeconds < minDuration) {
                    showToast("语音不能小于" + minDuration + "秒");
                    return;
                }
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    //发送语音
                } else {
                    this.stopPlayback();
                }
                showProgress("上传中");
                MediaUploader.getInstance().uploadAudio("singers/audios", recordPath, 1, this);
            } else {
                showToast("请先录音");
            }
        } else if (i == R.id.start_record_view) {
            // Opening the panel sets isRecordPanelShown so back presses are ignored until it
            // closes.
            isRecordPanelShown = true;
            recordLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.cover_img) {
            // Asks for storage permission, then opens the single-image picker with cropping; the
            // result arrives in onActivityResult with code 96.
            PermissionRequester.request(this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    MediaPickerBuilder.getInstance().setBackText("返回").setShowCamera(false).setSingleMode(true).setCrop(true).setShowVideo(false).setMaxCount(1).setShowGif(true).setCallback(new MediaPickerCallback());
                    Intent intent = new Intent(ApplySingerRecordActivity.this, ImagePickerActivity.class);
                    startActivityForResult(intent, 96);
                }

                @Override
                public void onDenied() {

                }
            });
        } else if (i == R.id.img_close) {
            isRecordPanelShown = false;
            recordLayout.setVisibility(View.GONE);
            resetRecord();
            if (isRecording) {
                stopRecording();
            }
        } else if (i == R.id.iv_close_voice) {
            // Discards the uploaded take: clears recordUrl and the local take and shows the start
            // view again, so checkInput reports the audio as missing.
            startRecordView.setVisibility(View.VISIBLE);
            recordUrl = null;
            resetRecord();
            realVoiceLayout.setVisibility(View.GONE);
            updateConfirmButton();
        } else if (i == R.id.layout_voice) {
            // Toggles playback of the local take behind the uploaded voice item.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.stopVoicePlayAnim();
            } else {
                this.playRecording();
            }
        } else if (i == R.id.tv_confirm) {
            // The name, audio URL and image URL go to the presenter only when checkInput returns
            // null; otherwise its message is shown.
            String msg = checkInput();
            if (StringUtils.isEmptyOrNull(msg)) {
                // 确认。
                presenter.submitApplication(contentEd.getText().toString(), recordUrl, songListUrl);
            } else {
                showToast(msg);
            }
        } else if (i == R.id.sampleTv) {
            // Hands a bundled sample resource to VideoActivity.
            VideoActivity.launchWithLocalPic(this, R.mipmap.sample_icon, 0);
        } else if (i == R.id.close_photo) {
            // Removes the uploaded image and clears songListUrl so checkInput asks for a new one.
            viewRealPhoto.setVisibility(View.GONE);
            coverImg.setVisibility(View.VISIBLE);
            songListUrl = null;
            updateConfirmButton();
        }
    }

    private void releaseAudioFocus() {
        // Mirrors requestAudioFocus branch for branch and likewise does nothing until an
        // AudioManager has been fetched.
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onUploadSuccess(String url, int type, int taskId, int bizId, int index) {
        // Work is posted with runOnUiThread before any view or field read by the UI is touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (type == 1) {
                    // The duration travels with the URL as a query parameter: a 45 second take
                    // yields a URL ending "?duration=45" and a label reading 45''.
                    recordUrl = url + "?duration=" + recordSeconds;
                    // A successful audio upload closes the record panel and swaps the start view
                    // for the uploaded voice item.
                    recordLayout.setVisibility(View.GONE);
                    isRecordPanelShown = false;
                    startRecordView.setVisibility(View.GONE);
                    realVoiceLayout.setVisibility(View.VISIBLE);
                    tvDuration.setText(String.format("%s''", recordSeconds));
                } else if (type == 2) {
                    songListUrl = url;
                    viewRealPhoto.setVisibility(View.VISIBLE);
                    coverImg.setVisibility(View.GONE);
                    ImageLoader.loadImage(imgRealPhoto, url);
                }
                // Both types refresh the confirm button, since either upload may complete the
                // inputs.
                updateConfirmButton();
            }
        });
    }

    @Override
    public void onProgress(int type, long transferredBytes, long totalBytes) {

    }

    @Override
    public void onUploadFailed(int type, String error, boolean isServerError, int taskId, String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure only clears the progress dialog and asks for a retry; recordUrl and
                // songListUrl keep their previous values.
                dismissProgress();
                showToast("上传失败，请重试");
            }
        });
    }

}
