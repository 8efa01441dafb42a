/*
 * Dialog fragment for answering an accepted chat order with a voice reply. It records microphone
 * audio for up to 60 seconds, lets the user play it back, uploads it, and then sends the reply
 * through the presenter. Two flags pick what each tap on the centre icon does: recordFinished and
 * isRecording select start recording, stop recording, play or pause. One Handler drives
 * timerRunnable, which counts up while recording and counts down while playing. The required order
 * is newInstance arguments, then onViewCreated, then record, then send (upload), then tv_replay;
 * the presenter reports back through onReplySuccess or onReplyFailed, which notify
 * OrderReplyListener and dismiss.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DialogHelper;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;
import app.util.StringUtils;

import android.app.Dialog;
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceMessageBean;

import permission.PermissionRequester;

import java.io.File;
import java.util.Objects;

import app.dialog.ConfirmDialog;

import voicereply.VoiceReplyPresenter;
import voicereply.VoiceReplyView;

import config.AppPaths;

/**
 * 语音接单回复对话框：
 * 1. 提供录音控件，最长 60 秒
 * 2. 录制完成后可试听、发送语音
 * 3. 可覆盖父页面，提供取消回复、超时回调
 */
public class VoiceOrderReplyDialogFragment extends BaseMvpDialogFragment<VoiceReplyPresenter> implements VoiceReplyView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;

    //语音头部
    @BindView(R.id.iv_voice_top)
    LottieAnimationView ivVoiceContent;
    @BindView(R.id.tv_voice_content)
    TextView tvVoiceContent;
    @BindView(R.id.tv_voice_title)
    TextView tvVoiceTitle;

    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;

    //录音控件
    @BindView(R.id.view_voice_home)
    FrameLayout viewVoiceHome;
    /**
     * Recording panel; openVoiceRecord shows it and closeVoiceRecord hides it, always swapping
     * visibility with viewVoiceHome.
     */
    @BindView(R.id.layout_voice_all)
    RelativeLayout layoutVoiceAll;
    @BindView(R.id.tv_replay)
    TextView tvReplay;

    /**
     * Set in startRecording before the recorder is prepared and cleared by resetRecordState, so it
     * is non-null only between starting a recording and discarding or closing it.
     */
    public String recordPath = null;// 当前录制的音频路径
    /**
     * Assigned only when an upload succeeds; playLocalVoice returns early while it is empty, and
     * it becomes the local path of the sent VoiceMessageBean.
     */
    public String voicePath = null;// 最终发送/试听使用的音频路径
    /**
     * Copy of recordSeconds taken at upload success, kept after closeVoiceRecord resets
     * recordSeconds to zero.
     */
    public int localDuration = 0;
    /**
     * Uploaded URL with the length appended, e.g. 12 seconds gives url + "?duration=12"; tv_replay
     * refuses to send while it is empty.
     */
    private String remotePath;// 上传后的远程地址
    /**
     * Incremented once per timer tick while recording, so it counts whole seconds; sending needs
     * at least 3.
     */
    private int recordSeconds = 0;  //录音时长
    /**
     * Seeded from recordSeconds by startPlayback and decremented once per tick.
     */
    private int playbackSeconds = 0;  //录音播放事
    /**
     * False while idle or recording; stopRecording sets it true, which switches the centre icon
     * from recording to playback.
     */
    private boolean recordFinished = false;
    /**
     * Becomes true only after mediaRecorder.start() succeeds; stopRecording calls recorder stop
     * only when it is true.
     */
    private boolean isRecording = false;
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    private AnimationDrawable voiceAnimation;
    private OrderReplyListener listener;
    private ChatOrderBean orderBean;
    /**
     * Created on the thread that builds the fragment, so timerRunnable runs on that thread's
     * Looper and can touch views.
     */
    private Handler handler = new Handler();

    // 添加语音播放时的自定义布局
    @BindView(R.id.layout_voice_item)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.iv_close_voice_item)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.view_start_record)
    LinearLayout viewStartRecord;

    // 计时器
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            // 录音模式 用于显示录音时长，播放时用于秒数倒计时，倒计时结束、暂停录音
            if (!recordFinished) {
                recordSeconds++;
                // Pads to two digits, e.g. 7 gives "07s" and 12 gives "12s".
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                // Caps the recording at 60 ticks by finishing it automatically.
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else {  //播放模式
                // Playback countdown, e.g. recordSeconds 5 seeds 5; ticks take it to 4,3,2,1,0,-1,
                // and the seventh tick sees -1 and calls stopRecording, which removes the timer;
                // isRecording is false then, so the recorder is not touched.
                if(playbackSeconds < 0){
                    stopRecording();
                }
                --playbackSeconds;
            }
        }


    };

    /**
     * 语音列表-播放本地音频
     */
    private void playLocalVoice() {
        // Nothing plays until an upload has set voicePath, or after the close-item tap clears it.
        if(StringUtils.isEmptyOrNull(voicePath)) {
            return;
        }
        ivVoiceContent.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.icon_audio);
        // 若之前已经创建过播放器，先释放资源避免资源泄漏
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                // 播放完成后恢复按钮状态与动画
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayerAnimation();
                    }
                });

                mediaPlayer.setDataSource(voicePath);
                // prepare() blocks until the local file is ready, so start() can follow
                // immediately.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                // 出现异常时释放播放器
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
    /**
     * Fetched lazily on the first requestAudioFocus call; abandonAudioFocus does nothing while it
     * is still null.
     */
    private AudioManager audioManager;
    /**
     * Built in onViewCreated only on Android O and later, and used for both requesting and
     * abandoning focus there.
     */
    private AudioFocusRequest audioFocusRequest;
    /**
     * Empty listener, so focus changes are received but nothing reacts to them.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * 申请音频焦点：停止当前页面的其他音频播放
     */
    private void requestAudioFocus() {
        //获取音频焦点
        // AUDIOFOCUS_GAIN 获得完全音频焦点，无限期播放
        // AUDIOFOCUS_GAIN_TRANSIENT 获得暂时性音频焦点，播放时间较短的音频使用
        // AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK 获得暂时性音频焦点，但不要求其他应用停止播放，而是降低他们的音量
        // AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE 获得暂时性音频焦点，用户不希望被中断，如通话
        // AUDIOFOCUS_LOSS 失去完全音频焦点
        // AUDIOFOCUS_LOSS_TRANSIENT 暂时失去音频焦点
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时失去音频焦点，降低本应用音量
        if (this.audioManager == null) {
            // Looked up from the host activity the first time focus is needed, then reused.
            this.audioManager = (AudioManager
                    ) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        if (this.audioManager == null) {
            return;
        }

        // On O and later the prebuilt request is used, so this relies on onViewCreated having run.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.audioManager.requestAudioFocus(this.audioFocusRequest);
        } else {
            // Before O, transient focus is requested on the music stream with the same listener.
            this.audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        }
    }
    /**
     * 初始化录音状态为默认态，清理旧数据。
     */
    private void resetRecordState() {
        // 中止正在播放的语音
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Stopping playback first also removes the timer callbacks, so a countdown cannot keep
            // running after the reset.
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.icon_voice_click);
        // Clearing the path and the finished flag means the next centre tap starts a new
        // recording; cancel and send stay hidden until stopRecording shows them again.
        recordPath = null;
        recordFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * 打开语音录制界面并申请音频焦点。
     */
    private void openVoiceRecord() {
        //停止当前页播放的其他音频
        requestAudioFocus();
        // Swaps the option buttons for the recording panel.
        layoutVoiceAll.setVisibility(View.VISIBLE); //显示语音面板
        viewVoiceHome.setVisibility(View.GONE); //隐藏选项button面板
        //语音列表的播放也做停止处理
        stopPlayerAnimation();
    }

    /**
     * 关闭语音录制界面，恢复按钮面板并释放播放器。
     */
    private void closeVoiceRecord() {
        // Resets the recording state before hiding the panel, then releases the player for good.
        resetRecordState();
        layoutVoiceAll.setVisibility(View.GONE);
        viewVoiceHome.setVisibility(View.VISIBLE);
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放录制的音频文件，并开启倒计时。
     */
    private void startPlayback() {
        // With no recording path there is nothing to play, and the whole dialog is dismissed
        // rather than just the panel.
        if(recordPath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // The countdown starts from the recorded length, e.g. 8 seconds recorded gives an 8-second
        // countdown.
        playbackSeconds = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.icon_record_play);
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            // Natural end of the clip goes through stopPlayback, which removes the timer and shows
            // the paused icon.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * 启动录音，配置录音器并开启计时。
     */
    private void startRecording() {
        // The display is reset and the timer posted before the recorder is built; the catch block
        // removes the timer again if setup fails.
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.icon_voice_recording);

        //启动计时器
        handler.postDelayed(timerRunnable, 1000);
        //录音设置
        mediaRecorder = null;
        mediaRecorder = new MediaRecorder();
        try {
            // 设置音频来源为麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AAC audio in an ADTS stream, mono, 128 kbps at 44.1 kHz.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置声道数（单声道）
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            //获取应用的外部缓存目录
            if(activity.getExternalCacheDir() != null) {
                File file = new File(activity.getExternalCacheDir(),
                        System.currentTimeMillis() + "Ateen_Audio" + ".mp3");
                recordPath = file.getAbsolutePath();
            } else if(activity.getCacheDir() != null) {
                File file = new File(activity.getCacheDir(), System.currentTimeMillis()
                        + "_Audio" + ".mp3");
                recordPath = file.getAbsolutePath();
            } else {
                recordPath = StorageUtils.getPath(activity, AppPaths.AUDIO_DIR)
                                    + "/" + System.currentTimeMillis() + "_Audio" + ".mp3";
            }
            // 设置输出文件的完整路径
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.prepare();
            // 录音开始
            mediaRecorder.start();
            // Set only after start() succeeds, so a failed start never leads stopRecording to stop
            // a recorder that was not started.
            isRecording = true;
            // 开启语音动画
            startRecordAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            // 发生异常时，终止录音动画并清理录音资源
            isRecording = false;
            stopRecordAnimation();
            recordSeconds = 0;
            //关闭计时器
            handler.removeCallbacks(timerRunnable);
            //重置状态
            resetRecordState();
            showToast("请先开通录音权限");
            PermissionRequester.request(getActivity(), "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(),
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {}

                        @Override
                        public void onDenied() {
                            DialogHelper.createAlertDialog(getActivity(),
                                    "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？",
                                    (dialog, which) -> openSettings(dialog, which)).show();
                        }

                        private void openSettings(DialogInterface dialog, int which) {
                            AppUtils.openAppSettings(getActivity());
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 停止播放录音内容，复位动画与计时器状态。
     */
    private void stopPlayback() {
        // The timer is removed before the null check, so the countdown stops even when no player
        // exists.
        ivCenterIcon.setImageResource(R.mipmap.icon_record_pause);
        //关闭计时器
        handler.removeCallbacks(timerRunnable);
        if(mediaPlayer == null) {
            showToast("您还没播放任何音频");
            return;
        }
        // The player is stopped but not released; closeVoiceRecord, onDestroyView or a new
        // playLocalVoice releases it.
        mediaPlayer.stop();
    }

    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        // Returns when focus was never requested, because the manager is only fetched in
        // requestAudioFocus.
        if (this.audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
        } else {
            this.audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * 停止录音流程，释放录音器并切换到播放状态。
     */
    private void stopRecording() {
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, e.g. when
        // stopped right after start; the catch still releases the recorder so the microphone is
        // freed.
        if(isRecording) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
                mediaRecorder.release();
            }
        }
        // The remaining steps run even when nothing was recording, e.g. when the playback
        // countdown calls this, and always leave the panel in the finished state with cancel and
        // send visible.
        handler.removeCallbacks(timerRunnable);
        ivCenterIcon.setImageResource(R.mipmap.icon_record_pause);
        recordFinished = true;
        isRecording = false;
        stopRecordAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    /**
     * 创建对话框，携带聊天订单信息。
     *
     * @param bean 订单实体
     * @return Fragment 实例
     */
    public static VoiceOrderReplyDialogFragment newInstance(ChatOrderBean bean) {
        // The order travels in the arguments under "chatOrderBean", which onViewCreated reads
        // back; without it the dialog dismisses itself.
        Bundle args = new Bundle();
        args.putSerializable("chatOrderBean", bean);

        VoiceOrderReplyDialogFragment fragment = new VoiceOrderReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 停止语音播放及动画
     */
    private void stopPlayerAnimation() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if(ivVoiceContent != null) {
            ivVoiceContent.cancelAnimation();
        }
        // The control icon is reset even when the Lottie view is null.
        imgVoiceControl.setImageResource(R.mipmap.icon_audio_pause);

    }
    /**
     * 设置订单回复的结果回调。
     *
     * @param listener 回调对象
     */
    public void setOrderReplyListener(OrderReplyListener listener) {
        this.listener = listener;
    }

    /**
     * 创建对话框布局，由 ButterKnife 完成视图绑定。
     *
     * @param inflater          布局注入器
     * @param container         父容器
     * @param savedInstanceState 附加数据
     * @return 布局视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; onStart then sets the window width.
        return inflater.inflate(R.layout.dialog_layout_voice_record, null);
    }

    /**
     * 释放播放器与录音器，并释放音频焦点。
     */
    @Override
    public void onDestroyView() {
        // Releases both media objects and nulls them, then gives up audio focus before the base
        // teardown runs.
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        this.mediaRecorder = null;
        abandonAudioFocus();
        super.onDestroyView();
    }

    /**
     * 页面暂停时停止录音或播放，防止录音器在后台继续占用资源。
     */
    @Override
    public void onPause() {
        super.onPause();
        // A recording in progress is finished, not discarded, so the user can still play or send
        // it on return; if one is playing, it is only stopped.
        if(!recordFinished) {
            if (isRecording) {
                stopRecording();
            }
        } else {
            if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            }
        }
    }

    /**
     * 配置对话框窗口样式与软键盘行为。
     */
    @Override
    public void onStart() {
        super.onStart();
        // 设置窗口动画和背景
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.anim_dialog_fade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 获取窗口的布局参数
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels; // 设置宽度为屏幕宽度
        window.setAttributes(attributes);
    }
    @OnClick({R.id.iv_cancel_record,R.id.iv_center_icon,R.id.view_start_record,
            R.id.iv_send_voice,R.id.tv_cancel,R.id.tv_replay,R.id.img_close,
            R.id.iv_close_voice_item,R.id.layout_voice_item})
    public void onViewClicked(View v){
        switch(v.getId()){
            case R.id.view_start_record: //开始录音
                openVoiceRecord();//初始化状态
                break;
            case R.id.iv_cancel_record://撤销录音
                resetRecordState();
                break;
            // Four states: idle starts recording, recording stops it, a finished recording that is
            // playing stops playback, and a finished recording that is idle starts playback.
            case R.id.iv_center_icon: //开始/播放/暂停-录音
                if(!recordFinished) {
                    if (!isRecording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    try {
                        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopPlayback();
                        } else {
                            startPlayback();
                        }
                    } catch (Exception e) {

                    }

                }
                break;
            case R.id.iv_send_voice: {//录音发送---添加语音
                // Needs a recording and at least 3 counted seconds, e.g. 2 seconds only shows the
                // toast; any playback is stopped before the upload starts.
                if(null != recordPath) {
                    if(recordSeconds < 3) {
                        showToast("语音不能小于3秒");
                        return;
                    }
                    if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayback();
                    }

                    showProgress("发送中");
                    MediaUploader.getInstance().upload("pm/voice",
                            recordPath, 1, new MediaUploader.UploadCallback() {
                                @Override
                                public void onUploadSuccess(final String url, int type, int index, int totalCount, int uploadId) {
                                    // The upload callback may arrive off the main thread, so UI
                                    // work is posted to it; the null check returns when the bound
                                    // views are already gone.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (layoutVoiceItem == null) {
                                                return;
                                            }
                                            // Path and length are copied before closeVoiceRecord
                                            // resets recordPath and recordSeconds, so the uploaded
                                            // clip survives the reset.
                                            voicePath = recordPath;
                                            localDuration = recordSeconds;
                                            //显示已录制的语音
                                            layoutVoiceItem.setVisibility(View.VISIBLE);
                                            // Shows seconds followed by two apostrophes, e.g. 12
                                            // gives 12''.
                                            tvDuration.setText(String.format("%s''", recordSeconds));

                                            remotePath = url + "?duration=" + recordSeconds;

                                            viewStartRecord.setVisibility(View.GONE);
                                            dismissProgress();
                                            closeVoiceRecord();
                                        }
                                    });

                                }
                                @Override
                                public void setCancelled(boolean isVideo) {

                                }
                                @Override
                                public void onProgress(int type, long bytesWritten, long totalSize) {

                                }
                                @Override
                                public void onUploadFailed(int type, String responseString, boolean needRetry, int totalCount, String error) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                        }
                                    });
                                    // On failure the progress dialog is closed and the recording
                                    // is kept, so the user can press send again.
                                    showToast("发送失败");
                                }
                                @Override
                                public boolean isCancelled() {
                                    return false;
                                }
                            });
                } else {
                    showToast("请先录音");
                }
                break;
            }
            case R.id.tv_replay: {//立即回复,发送消息 点击语音列表-播放
                // Throttled taps are ignored; without an order the dialog closes.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if(orderBean == null) {
                    dismiss();
                    return;
                }
                // Only a successful upload makes remotePath non-empty; the reply result comes back
                // through onReplySuccess or onReplyFailed.
                if (!StringUtils.isEmptyOrNull(remotePath)) {
                    VoiceMessageBean voiceMessageBean = new VoiceMessageBean();
                    voiceMessageBean.setLength(localDuration);
                    voiceMessageBean.setLocalPath(voicePath);
                    voiceMessageBean.setRemotePath(remotePath);
                    //发送语音
                    presenter.replyOrder(orderBean,
                            remotePath, 2, null, voiceMessageBean);
                } else {
                    showToast("请先录音");
                }
            }
            break;
            // Discards the uploaded voice, so tv_replay falls back to asking for a recording and
            // the record entry shows again.
            case R.id.img_close_voice_item:  //关闭已录制声音
                //重置录音控制界面
                viewStartRecord.setVisibility(View.VISIBLE);
                layoutVoiceItem.setVisibility(View.GONE);
                //重置添加的语音
                remotePath = null;
                voicePath = null;
                stopPlayerAnimation();
                break;
            // In the confirm dialog, only the cancel() callback acts: it notifies the listener and
            // dismisses; onConfirm does nothing.
            case R.id.tv_cancel: { //退出接单确认
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {

                    }
                    @Override
                    public void cancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        dismiss();
                    }
                }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                confirmDialog.setConfirmText("退出接单");
                confirmDialog.setCancelText("取消");
                confirmDialog.show();
            }
            break;
            // An active recording is finished first, then playback is stopped, then
            // closeVoiceRecord resets the state and clears recordPath.
            case R.id.img_close: { //取消语音录制
                if(!recordFinished) {
                    if(isRecording) {
                         stopRecording();
                    }
                }
                if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
                closeVoiceRecord();
            }
            break;
            // Toggles playback of the uploaded voice.
            case R.id.layoutVoiceItem://播放语音列表的语音
                if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayerAnimation();
                } else {
                    playLocalVoice();
                }
                break;
        }
    }

    /**
     * 初始化界面文案、返回键处理以及音频焦点请求。
     *
     * @param view               根视图
     * @param savedInstanceState 附加数据
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both a missing Bundle and a missing order dismiss the dialog before any view text is
        // set.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        orderBean = (ChatOrderBean) getArguments().getSerializable("chatOrderBean");
        if (orderBean == null) {
            dismiss();
            return;
        }
        //设置title
        tvTitle.setText("接单成功");
        tvVoiceTitle.setText("请录制超过3s的音频回复接单");
        tvReplay.setText("语音回复");
        tvVoiceContent.setText("请根据对方话题内容针对性回复\n更有机会获得小哥哥的私聊搭讪\n请勿使用简单的词语敷衍回复");
        tvOrderContent.setText("语音接单：" + orderBean.getChatTopicName());
        imgCloseVoiceItem.setVisibility(View.VISIBLE);
        // Only the back key on ACTION_DOWN is consumed, and it opens the same exit confirmation as
        // tv_cancel; every other key returns false and is handled normally.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    ConfirmDialog dialog1 = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {

                        }
                        @Override
                        public void cancel() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                            dismiss();
                        }
                    }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                    dialog1.setConfirmText("退出接单");
                    dialog1.setCancelText("取消");
                    dialog1.show();
                    return true;
                }
                return false;
            }
        });

        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Requests transient focus, pauses rather than ducks, and accepts a delayed focus
            // gain.
            this.audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }
    }

    /**
     * 创建 Presenter，返回具体的 {@link VoiceReplyPresenter} 实例。
     */
    @Override
    protected VoiceReplyPresenter createPresenter() {
        return new VoiceReplyPresenter();
    }

    /**
     * 语音回复发送成功后回调，通知监听器并关闭弹窗。
     */
    @Override
    public void onReplySuccess(int code) {
        // The result code is ignored; the listener is notified before the dialog closes.
        if(null != listener) {
            listener.onSuccess();
        }
        dismiss();
    }

    /**
     * 处理回复失败信息，若包含“超时”则关闭弹窗并回调取消。
     *
     * @param msg 提示信息
     */
    @Override
    public void onReplyFailed(String msg) {
        // Only messages containing "超时" close the dialog and report a cancel; any other failure
        // leaves it open with no action here.
        if(!TextUtils.isEmpty(msg) && msg.contains("超时")) {
            if(null != listener) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * 启动录音动画，提供视觉反馈。
     */
    public void startRecordAnimation() {
        ivVoiceBottom.setImageResource(R.drawable.tip_voice_recording_anim);
        // The drawable resource must be an AnimationDrawable, or this cast fails.
        voiceAnimation = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 停止录音动画并恢复默认图标。
     */
    public void stopRecordAnimation() {
        // Null until a recording has started, so the stop call is skipped if none ever began.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoiceBottom.setImageResource(R.mipmap.tip_voice_recording);
    }

    /**
     * 订单回复结果回调，包含成功与取消两种场景。
     */
    public interface OrderReplyListener {
        /**
         * onSuccess follows a successful reply; onCancel comes from the exit confirmation or a
         * timeout failure.
         */
        void onSuccess();

        void onCancel();
    }
}
