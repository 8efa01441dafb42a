/*
 * Lets a singer manage a song-order profile: it shows the data the presenter loads, records a
 * voice clip, plays it back, uploads the clip and a photo, and sends price and on/off changes to
 * the presenter. Clicks come in through onViewClicked and go to the recording and playback
 * helpers. Recording and local playback share timerTask on handler, which counts recordedSeconds
 * up while hasRecording is false and counts playedSeconds down once a take exists. Uploads go
 * through MediaUploader with this activity as the callback, and onUploadSuccess picks the
 * presenter update by upload type. Audio focus is requested before recording or playback starts
 * and is abandoned when it stops.
 */
package com.norviza.clubprogram.view.my.activity;

import picker.MediaPickerBuilder;
import app.mvp.club.SingerStatusPresenter;
import app.mvp.club.SingerStatusView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.MediaUrlResolver;
import app.util.PermissionGroups;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.TitleBar;
import permission.PermissionRequester;
import config.AppPaths;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.MySingerInfoBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点唱工作台
 */
public class SingerWorkbenchActivity extends BaseMvpActivity<SingerStatusPresenter> implements SingerStatusView, MediaUploader.UploadCallback {

    @BindView(R.id.img_real_photo)
    RoundRectImageView imgRealPhoto;

    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;

    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;

    @BindView(R.id.record_layout)
    FrameLayout recordLayout;

    @BindView(R.id.real_voice_layout)
    FrameLayout realVoiceLayout;

    @BindView(R.id.iv_center)
    ImageView ivCenterIcon;

    @BindView(R.id.song_name_ed)
    EditText songNameEd;

    @BindView(R.id.img_voice_control)
    ImageView imgVoiceControl;

    @BindView(R.id.single_level_tv)
    TextView singerLevelTv;

    @BindView(R.id.single_price_tv)
    TextView singerPriceTv;

    @BindView(R.id.song_name_tv)
    TextView songNameTv;

    @BindView(R.id.img_status_switch)
    ImageView statusSwitchImg;

    @BindView(R.id.tv_status_switch)
    TextView statusSwitchTv;

    @BindView(R.id.voice_anim)
    LottieAnimationView voicePlayAnim;

    @BindView(R.id.progress_bar_play)
    CircularProgressView progressBarPlay;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    /**
     * 点唱价格档位
     */
    private List<Integer> songPriceList;
    /**
     * Set by showSingerInfo and null until the presenter delivers, so the handlers that read it
     * return early while it is null.
     */
    private MySingerInfoBean singerInfo;

    // 音频焦点监听（Android 8.0 以下直接使用）
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * 音频焦点请求（Android 8.0+）
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * Local file path of the current take. startRecording sets it and resetRecording clears it;
     * the send and playback paths check it for null.
     */
    public String recordingPath = null;

    // 录音布局是否显示
    private boolean recordLayoutShown = false;
    // 音频管理器
    private AudioManager audioManager;
    /**
     * Limit passed to the song-name input filter in initWidgets.
     */
    private int maxSongNameLength = 40;

    /**
     * Built on the thread that constructs the activity, so timerTask runs there and can update
     * views directly.
     */
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer mediaPlayer = null;
    private AudioSensorBinder audioSensorBinder = null;
    /**
     * Counted by timerTask while recording. It is also checked against minRecordSeconds and
     * appended as the duration query parameter of the uploaded URL.
     */
    private int recordedSeconds = 0;
    /**
     * Set to recordedSeconds when local playback starts and decremented on each tick to drive the
     * progress ring.
     */
    private int playedSeconds = 0;
    private boolean isRecording = false;     // 是否正在录制,默认为false
    private boolean hasRecording = false;    // 是否有录制好的文件
    /**
     * Set to 30 in initData; stopRecording and the send button both reject shorter takes.
     */
    private int minRecordSeconds;            // 单位s，最小录制时长
    private String songRecordingUrl;

    // 每秒更新录制时长或播放进度
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Posting the next tick first means that when stopRecording runs later in this same
            // tick, its removeCallbacks cancels the tick that was just posted.
            handler.postDelayed(this, 1000);                    // 1s后执行，相当于间隔了1s
            if (!hasRecording) {
                recordedSeconds++;                              // 增加一秒
                // Pads the count to two digits: 7 becomes "07s" and 12 stays "12s".
                tvVoiceDuration.setText((recordedSeconds < 10 ? "0" : "") + recordedSeconds + "s");
                // Caps a take at 300 seconds; stopRecording then switches the view into the
                // playable state.
                if (recordedSeconds >= 300) {
                    stopRecording();             // 录制5分钟后自动停止
                }

            } else {
                if (playedSeconds < 0) {
                    stopRecording();
                }
                playedSeconds--;
                //更新当前进度
                int progress = (recordedSeconds - playedSeconds) * 100 / recordedSeconds;
                //为了保护和修正显示值
                progress = Math.max(Math.min(progress, 100), 0);
                progressBarPlay.setProgress(progress);
                progressBarPlay.setVisibility(View.VISIBLE);
            }
        }
    };
    private AnimationDrawable voiceAnimation;

    @Override
    protected SingerStatusPresenter createPresenter() {
        return new SingerStatusPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_workbench;
    }

    @Override
    protected void initData() {
        new TitleBar(this);
        // Minimum take length in seconds.
        minRecordSeconds = 30;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        new TitleBar(this).setMessageText("点唱工作台");

        // 设置播放动画
        voicePlayAnim.setAnimation("voicenew.json");
        realVoiceLayout.setVisibility(View.VISIBLE);

        // 歌名长度控制
        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxSongNameLength)};
        // Caps the song name at maxSongNameLength through the project's own filter.
        songNameEd.setFilters(filters);

        // Focus changes are ignored; the listener exists only because both focus APIs need one.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        // AudioFocusRequest exists only from API 26. Older devices use the listener with the
        // stream-based calls in requestAudioFocus and abandonAudioFocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }

        // The result arrives in showSingerInfo, which in turn triggers the price-list load.
        presenter.loadSingerInfo();
    }

    // 申请音频焦点
    private void requestAudioFocus() {
        // audioManager is fetched lazily by startRecording or startPlayback, so before either runs
        // this method does nothing.
        if (audioManager == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,  // 音频流类型
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE  // 临时独占焦点
            );
        }
    }

    // 播放已上传的点唱录音
    private void playRecording() {
        if (singerInfo == null) {
            return;
        }
        // 点唱录音地址
        Uri videoUri = Uri.parse(MediaUrlResolver.getInstance().resolveUrl(singerInfo.getSongRecording()));
        voicePlayAnim.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.ic_pause);
        // 初始化 MediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            try {
                // 播放完成时
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopVoicePlay();
                    }
                });

                // 设置音频数据源
                mediaPlayer.setDataSource(this, videoUri);
                // prepare() is synchronous, so start() can follow directly.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void stopVoicePlay() {
        // 停止播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voicePlayAnim != null) {
            voicePlayAnim.cancelAnimation();
        }

        // Resets the control icon whatever the player state was.
        imgVoiceControl.setImageResource(R.mipmap.ic_play_arrow);
    }

    // 释放音频焦点
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }


    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showErrorToast(String message) {
        showToast(message);
    }

    @Override
    public boolean isCancelled() {
        // Always false; setCancelled below ignores its argument.
        return false;
    }

    @Override
    public void setCancelled(boolean isLoading) {

    }

    // 展示点唱详情
    @Override
    public void showSingerInfo(MySingerInfoBean singerInfo, String message) {
        this.singerInfo = singerInfo;
        // The price tiers depend on the singer level, so they can only be requested once the info
        // is known.
        presenter.loadSongPriceList(singerInfo.getSingerLevel());
        singerLevelTv.setText(singerInfo.getSingerLevel()+"级");
        singerPriceTv.setText(singerInfo.getSongOrderPrice() + "钻石/首");
        songNameTv.setText("·点唱作品：" + singerInfo.getSongName());
        ImageLoader.loadImage(imgRealPhoto, singerInfo.getSongList());
        // Only the value 1 counts as on; any other value shows the off state.
        statusSwitchImg.setImageResource(singerInfo.getIsSongOrder() == 1 ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        statusSwitchTv.setText(singerInfo.getIsSongOrder() == 1 ? "点唱已开启" : "点唱已关闭");
        // Reads the duration that onUploadSuccess appended to the recording URL. For example,
        // "...?duration=45" is shown as 45''.
        String duration = Uri.parse(singerInfo.getSongRecording()).getQueryParameter("duration");
        tvDuration.setText(String.format("%s''", duration));
        // 隐藏录音中的布局
        recordLayout.setVisibility(View.GONE);
        recordLayoutShown = false;
    }

    // 保存点唱价格档位
    @Override
    public void showSongPriceList(List<Integer> priceList) {
        // Read by showPriceDialog, which does nothing until this list arrives.
        this.songPriceList = priceList;
    }

    @Override
    public void onProgress(int progress, long total, long progressTotal) {

    }

    // 开始录制动画
    public void startRecordAnimation() {
        ivVoice.setImageResource(R.drawable.anim_record_voice);
        // The AnimationDrawable can only be obtained after the animation resource has been set on
        // the view.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 停止录制动画
     */
    public void stopRecordAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoice.setImageResource(R.mipmap.voice_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 96 is the request code used when the picker is launched from the tv_modify_real branch.
        if(resultCode == RESULT_OK && requestCode == 96){
            List<MediaFile> mediaList = data.getParcelableArrayListExtra("selectMedias");
            if(mediaList != null && mediaList.size() > 0){
                // Only the first item is used; the picker is limited to one item.
                MediaFile media = mediaList.get(0);
                showProgress("处理中");
                // Upload type 2 makes onUploadSuccess call updateRealPhoto.
                MediaUploader.getInstance().uploadImage("singers/images", media.r(), 2, true, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the record layout is open; the user closes it with
        // iv_close_record.
        if (!recordLayoutShown) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (audioSensorBinder != null) {
            audioSensorBinder.unbind();
            audioSensorBinder = null;
        }

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active recording is stopped here directly instead of through stopRecording, so no
        // minimum-length check runs. resetRecording then discards the take.
        if (isRecording) {
            try {
                // stop() can throw a RuntimeException when no audio was captured; catching it lets
                // release still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            isRecording = false;
            abandonAudioFocus();
            stopRecordAnimation();
            handler.removeCallbacks(timerTask);
        }
        resetRecording();
    }

    // 重置录制状态
    private void resetRecording() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        // Returns the center button to its record state so the next tap starts a new take.
        ivCenterIcon.setImageResource(R.mipmap.ic_record); // 重置录制状态
        recordingPath = null;
        hasRecording = false;
        recordedSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    @Override
    public void onUploadSuccess(final String result, final int uploadType, final int progress, final int current, final int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                // 1：录音上传完成；2：图片上传完成
                if (uploadType == 1) {
                    // Upload type 1 is the voice clip. A 45-second take is stored with
                    // "?duration=45", which showSingerInfo later parses for display.
                    songRecordingUrl = result + "?duration=" + recordedSeconds;
                    presenter.updateSongRecording(songNameEd.getText().toString(), songRecordingUrl);
                } else if (uploadType == 2) {
                    uploadedImageUrl = result;
                    presenter.updateRealPhoto(uploadedImageUrl);
                }
            }

        });
    }

    private String uploadedImageUrl;

    @Override
    public void onUploadFailed(int uploadType, String msg, boolean isWaitingForUpload, final int progress, String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                showToast("上传失败，请重试");
            }
        });

    }


    @OnClick({R.id.iv_cancel_record, R.id.iv_center, R.id.iv_send_voice, R.id.tv_modify_real, R.id.iv_close_record, R.id.real_voice_layout, R.id.ll_singer_price, R.id.ll_status_switch, R.id.tv_modify_voice, R.id.single_level_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_record:
                progressBarPlay.setProgress(0);
                resetRecording();
                break;
            case R.id.iv_center:
                // 录制、停止、播放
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

                progressBarPlay.setProgress(0);
                break;
            case R.id.iv_close_record:
                // 关闭录音布局
                recordLayoutShown = false;
                recordLayout.setVisibility(View.GONE);
                resetRecording();
                if (isRecording) {
                    stopRecording();
                }
                break;
            case R.id.iv_send_voice:
                // A song name is required before a take can be sent, even if no recording exists
                // yet.
                if(StringUtils.isEmptyOrNull(songNameEd.getText().toString())){
                    showToast("请输入歌名");
                    return;
                }
                progressBarPlay.setProgress(0);
                // 上传录制的语音文件
                if (recordingPath == null) {
                    showToast("请先录音");
                } else {
                    // Checked again here even though stopRecording already rejects short takes.
                    if (recordedSeconds < minRecordSeconds) {
                        showToast("语音不能小于" + minRecordSeconds + "秒");
                        return;
                    } else {
                        // 停止播放器
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopPlayback();
                        }
                        showProgress("上传中");
                        // Upload type 1 makes onUploadSuccess send the song name and the
                        // duration-tagged URL to the presenter.
                        MediaUploader.getInstance().uploadFile("singers/audios", recordingPath, 1, this);
                    }
                }
                break;
            case R.id.real_voice_layout:
                // Plays the already uploaded clip, not the local take, through playRecording and
                // stopVoicePlay.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoicePlay();
                } else {
                    playRecording();
                }
                break;
            case R.id.tv_modify_real:
                // 修改真人图片
                // 选取图片进行上传
                PermissionRequester.request(this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MediaPickerBuilder.getInstance()
                                .setTitle("返回")
                                .showCamera(false)
                                .showImage(true)
                                .showVideo(true)
                                .filterGif(false)
                                .setMaxCount(1)
                                .setSingleType(true)
                                .setImageLoader(new MediaPickerCallback());

                        Intent intent = new Intent(SingerWorkbenchActivity.this, ImagePickerActivity.class);
                        // Request code 96 is matched in onActivityResult.
                        startActivityForResult(intent, 96);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case R.id.tv_modify_voice:
                // 修改真人音频
                recordLayout.setVisibility(View.VISIBLE);
                // Blocks the back key until the layout is closed.
                recordLayoutShown = true;
                break;
            case R.id.ll_status_switch:
                // 修改开关状态
                if (singerInfo == null) {
                    return;
                }
                // Flips the order switch: 1 becomes 0 and 0 becomes 1. The screen updates only
                // when the presenter reports back.
                presenter.updateSongOrderStatus((singerInfo.getIsSongOrder() + 1) % 2);
                break;
            case R.id.single_level_tv:
                // 唱见等级说明
                WebviewActivity.launch(this, AppUtils.appendCommonParams("https://app.melodia.example//background/singer-level.html"));
                break;
            case R.id.ll_singer_price:
                // 修改点唱价格
                showPriceDialog();
                break;
            default:
                break;
        }
    }

    private void showPriceDialog() {
        // Without loaded tiers there is nothing to choose, so no dialog is shown.
        if(songPriceList == null || songPriceList.size() == 0){
            return;
        }
        List<String> priceWithLabel = new ArrayList<>();
        for (int item : songPriceList){
            // Labels look like "100钻石/首"; applySongPrice parses the number back out of this
            // format.
            priceWithLabel.add(item + "钻石/首");
        }
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(priceWithLabel.toArray(new String[0]), "点唱价格");
        dialogFragment.setListener(selectedItem -> {
            applySongPrice(selectedItem);
        });
        dialogFragment.show(getSupportFragmentManager(), "点唱价格");
    }

    private void applySongPrice(String selectedItem) {
        // Takes the text before "钻石" as the price: "100钻石/首" becomes 100. This only works for
        // labels built in showPriceDialog.
        int choosed = Integer.parseInt(selectedItem.split("钻石")[0]);
        presenter.updateSongPrice(choosed);
    }

    private void stopPlayback() {
        abandonAudioFocus();
        ivCenterIcon.setImageResource(R.mipmap.ic_play);
        // Stops the playback countdown started in startPlayback.
        handler.removeCallbacks(timerTask);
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

    // 开始播放录制好的音频
    private void startPlayback() {
        // 申请音频焦点
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        requestAudioFocus();

        // Without a local file there is nothing to play, so the state is reset and the user must
        // record again.
        if (recordingPath == null) {
            showToast("出错，请重新录制");
            resetRecording();
            return;
        }

        // The countdown starts from the full take length and timerTask decrements it each second.
        playedSeconds = recordedSeconds;
        ivCenterIcon.setImageResource(R.mipmap.ic_stop);
        // 初始化 MediaPlayer
        mediaPlayer = null;
        audioSensorBinder = null;
        mediaPlayer = new MediaPlayer();
        // The binder is tied to this player instance and is unbound again in stopPlayback and
        // onDestroy.
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
        audioSensorBinder.bind();      // 监听手机摁到耳朵上
        try {
            // 播放完成时停止播放
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            // 设置音频数据源
            mediaPlayer.setDataSource(recordingPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The first progress tick comes one second after playback starts.
        handler.postDelayed(timerTask, 1000);
    }

    private void stopRecording() {
        // 释放音频焦点
        abandonAudioFocus();
        // The recorder is stopped only if startRecording actually started it.
        if (isRecording) {
            try {
                recorder.stop();
                recorder.release();
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }

        handler.removeCallbacks(timerTask);
        stopRecordAnimation();
        isRecording = false;

        // For example, a take stopped at 20 seconds is under the 30-second minimum, so it is
        // discarded with a toast.
        if(recordedSeconds < minRecordSeconds){
            showToast("录制时长不足" + minRecordSeconds + "秒，请重新录制");
            resetRecording();
            return;
        }
        // 录制完成后切换为可播放状态
        ivCenterIcon.setImageResource(R.mipmap.ic_play);
        // From here on, timerTask and the center button handle playback instead of recording.
        hasRecording = true;
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);

    }

    private void startRecording() {
        // 开始录制
        // 申请音频焦点
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        requestAudioFocus();

        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.ic_stop_sq);
        // The timer starts before the recorder is set up; the catch block removes it again if
        // setup fails.
        handler.postDelayed(timerTask, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);  // 输出格式 aac
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);                                   // 设置单声道
            recorder.setAudioEncodingBitRate(128000);                       // 音频编码比特率
            recorder.setAudioSamplingRate(44100); // 音频采样率
            // The output file name is fixed, so each new take overwrites the previous one.
            recordingPath = StorageUtils.getDirPath(this, AppPaths.AUDIO_DIR) + "/Melodia_Audio.mp3";
            recorder.setOutputFile(recordingPath);
            recorder.prepare();
            recorder.start();
            // Set only after start() succeeds, so stopRecording and onPause never call stop() on a
            // recorder that did not start.
            isRecording = true;
            startRecordAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
            stopRecordAnimation();
            recordedSeconds = 0;
            handler.removeCallbacks(timerTask);
            resetRecording();
            showToast("请先开通录音权限");
            PermissionRequester.request(this, "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    DialogHelper.createAlertDialog(SingerWorkbenchActivity.this, "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openAppSettings(SingerWorkbenchActivity.this);
                            dialog.dismiss();
                        }
                    }).show();
                }
            });


        }
    }

}
