/*
 * Shows a full-width bottom dialog where the user answers an accepted chat order with either typed
 * text or a recorded voice clip, optionally with one uploaded image. The order arrives as a
 * serialized argument. Text goes straight to the presenter, while voice is recorded to a cache
 * file, reviewed, uploaded, and only then sent with its remote URL. A single Handler runnable is
 * the one-second clock for both recording and review playback, switched by the isRecording and
 * isReviewing flags, and one MediaPlayer field is shared by review playback and replay of the
 * uploaded clip. Presenter results and leaving the dialog are reported through ReplyCallback.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import picker.MediaPickerBuilder;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceMessageBean;
import com.norviza.clubprogram.widget.RoundRectImageView;

import permission.PermissionRequester;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.dialog.ConfirmDialog;

import voicereply.VoiceReplyPresenter;
import voicereply.VoiceReplyView;

import config.AppPaths;

/**
 * The presenter and activity fields used below are not declared here and come from the MVP dialog
 * base class. Implementing VoiceReplyView lets the presenter report completion or errors back into
 * this dialog.
 */
public class SummonReplyDialogFragment extends BaseMvpDialogFragment<VoiceReplyPresenter> implements VoiceReplyView {

    // 用于写语音文件
    public String recordFilePath = null;

    // 已上传语音的本地路径
    public String voiceLocalPath = null;

    // 录音长度 s
    public int voiceLength = 0;

    // 语音控制
    private AudioFocusRequest audioFocusRequest;
    /**
     * Looked up lazily on the first requestAudioFocus. It stays null if voice mode was never
     * entered, which makes abandonAudioFocus do nothing.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    /**
     * Views injected by ButterKnife by id from the inflated layout.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;
    @BindView(R.id.img_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_replay)
    TextView tvReplay;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.iv_voice_content)
    LottieAnimationView ivVoiceContent;
    @BindView(R.id.tv_voice_content)
    TextView tvVoiceContent;
    @BindView(R.id.img_close_voice_item)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_photo)
    RoundRectImageView ivPhoto;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.layout_voice_all)
    RelativeLayout layoutVoiceAll;
    @BindView(R.id.layout_voice_item)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.mask_layout)
    FrameLayout maskLayout;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    /**
     * Frame animation taken from ivVoiceBottom's drawable after startVoiceAnimation swaps the
     * resource in. stopVoiceAnimation stops it only if one was ever started.
     */
    private AnimationDrawable voiceAnimation;
    private ChatOrderBean orderBean;

    /**
     * Passed to the text input filter. The counter label divides it by two, so 100 is shown as a
     * limit of 50.
     */
    private int maxLength = 100;
    /**
     * Seconds recorded so far, advanced by timerTask. It also gates sending (under 3 is rejected)
     * and seeds playbackSeconds.
     */
    private int recordSeconds = 0;
    /**
     * Countdown used by timerTask during review playback; playRecording sets it to recordSeconds.
     */
    private int playbackSeconds = 0;

    /**
     * The two flags together pick the behaviour of the center button, onPause, closing the panel
     * and timerTask. isReviewing true means a finished take exists and the button plays it; false
     * means the button records.
     */
    private boolean isRecording = false;//是否正在录音
    private boolean isReviewing = false;//当前状态是否为回看状态

    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Bound to the looper of the thread that constructs the fragment, and timerTask runs on that
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Re-posts itself before doing its work, so it keeps ticking every second until
     * handler.removeCallbacks cancels the pending post, as stopRecording and stopPlayback do.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            // Recording branch. The label is zero-padded below ten, e.g. "07s". On the 60th tick
            // it reads "60s" and stopRecording ends the take, capping a clip at about one minute.
            if (!isReviewing) {
                recordSeconds++;
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else {
                // Review branch. The check comes before the decrement, so with playbackSeconds
                // starting at R the value first goes negative on tick R+2; e.g. a 5-second take
                // triggers stopRecording on the 7th tick. With isRecording false, that call only
                // cancels the timer, resets the icon and keeps review state.
                if (playbackSeconds < 0) {
                    stopRecording();
                }
                playbackSeconds--;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start and styles the window: a bottom slide animation, a transparent
        // background so the layout's own shape shows, and a width equal to the screen width in
        // pixels.
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomInAndOutStyle);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Resize mode shrinks the window above the soft keyboard so the text box stays visible
        // while typing.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected VoiceReplyPresenter createPresenter() {
        return new VoiceReplyPresenter();
    }


    /**
     * Called by the presenter once a reply has been sent. It reports through onCancel, whereas
     * onConfirm is what fires when the user abandons the order or it times out.
     */
    @Override
    public void onReplyFinished(int orderType) {
        if (replyCallback != null) {
            replyCallback.onCancel();
        }

        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout_* attributes; the dialog width is
        // set on the window in onStart instead.
        View view = inflater.inflate(R.layout.dialog_reply_summon, null);
        return view;
    }

    /**
     * Receives the picker launched with request code 1 from the iv_choose_photo branch. Only the
     * first selected item is considered, and it is uploaded only when its s() call returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            List<MediaFile> files = data.getParcelableArrayListExtra("selectMedias");
            if (files != null && files.size() > 0) {
                MediaFile file = files.get(0);
                if (!file.s()) {
                    // 上传图片
                    showProgress("处理中");
                    // The upload callbacks switch to the UI thread through runOnUiThread before
                    // touching views. A progress indicator covers the upload and is dismissed on
                    // both success and failure.
                    MediaUploader.getInstance().uploadImage("pm/images", file.r(), 2, true, new MediaUploader.UploadCallback() {
                        @Override
                        public void setCancelled(boolean b) {

                        }

                        @Override
                        public void onProgress(int i, long l, long l1) {

                        }

                        @Override
                        public void onUploadSuccess(String url, int i, int i1, int i2, int i3) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // imagePath stores the returned remote URL, not a local path.
                                    // Both the text reply and the voice reply send this URL as-is.
                                    imagePath = url;
                                    dismissProgress();
                                    layoutPhoto.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(ivPhoto, url, R.mipmap.bg_placeholder);
                                }
                            });
                        }

                        @Override
                        public void onUploadFailed(int i, String s, boolean b, int i1, String s1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast("上传失败，请重试");
                                }
                            });
                        }

                        @Override
                        public boolean isCancelled() {
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Remote URL of the attached image, or null for none. A null value means the reply carries no
     * image.
     */
    private String imagePath;


    /**
     * One ButterKnife handler for every clickable control; the switch chooses the action by view
     * id.
     */
    @OnClick({R.id.iv_choose_photo, R.id.iv_choose_photo2, R.id.iv_close_text, R.id.iv_cancel_record,
            R.id.iv_center_icon, R.id.iv_send_voice, R.id.iv_delete_photo, R.id.img_close_voice_layout,
            R.id.tv_close, R.id.tv_replay, R.id.img_close_voice_item, R.id.layout_voice_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_photo:  // 添加图片

                // Storage permission is requested first. Only on grant is the picker launched, for
                // a single image or video with preview and compression, and its result returns to
                // onActivityResult with request code 1. A denial does nothing.
                PermissionRequester.requestFromFragment(this,
                        "获取手机图片，需要您手机的存储权限",
                        PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                MediaPickerBuilder
                                        .getInstance()
                                        .setTitle("返回")
                                        .showVideo(true)
                                        .showImage(true)
                                        .setMultiSelect(false)
                                        .setPreview(true)
                                        .setCompress(true)
                                        .setCallback(new MediaPickerCallback())
                                        .start(SummonReplyDialogFragment.this, 1);

                            }

                            @Override
                            public void onDenied() {
                            }
                        });

                break;
            case R.id.iv_close_text: // 打开录音
                // 先检查是否开启了声音认证
                if (MyApplication.getInstance().getUserInfo().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }

                enterVoiceMode();
                break;
            case R.id.iv_cancel_record:  // 取消录音
                // Discards the current take. resetRecording stops any review playback and returns
                // the center button to its record state; only the path is forgotten.
                resetRecording();
                break;
            case R.id.iv_center_icon:    // 录音
                // The center button has three roles chosen by the flags: start recording, stop
                // recording, or toggle review playback of the finished take.
                if (!isReviewing) {
                    if (!isRecording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayback();
                    } else {
                        playRecording();
                    }
                }
                break;
            case R.id.iv_send_voice:     // 发送语音文件
                // Sending needs a take of at least 3 seconds; e.g. a take stopped at 2s gets a
                // toast and no upload.
                if (recordFilePath != null) {
                    if (recordSeconds < 3) {
                        showToast("语音不能小于3秒");
                        return;
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayback();
                    }
                    showProgress("发送中");
                    // Only on upload success are the clip details copied into voiceLocalPath,
                    // voiceLength and remoteVoicePath. The copy has to come first, because
                    // exitVoiceMode then runs resetRecording, which clears recordFilePath and
                    // zeroes recordSeconds.
                    MediaUploader.getInstance().uploadFile("pm/voice", recordFilePath, 1, new MediaUploader.UploadCallback() {
                        @Override
                        public void setCancelled(boolean b) {

                        }

                        @Override
                        public void onProgress(int i, long l, long l1) {

                        }

                        @Override
                        public void onUploadSuccess(String url, int i, int i1, int i2, int i3) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    voiceLocalPath = recordFilePath;

                                    voiceLength = recordSeconds;

                                    layoutVoiceItem.setVisibility(View.VISIBLE);
                                    tvDuration.setText(String.format("%s''", recordSeconds));
                                    // The duration travels inside the remote URL as a query
                                    // parameter; e.g. a 12-second clip uploaded to url becomes
                                    // url?duration=12, and the item label reads 12''.
                                    remoteVoicePath = url + "?duration=" + recordSeconds;

                                    dismissProgress();
                                    exitVoiceMode();
                                    // Hiding the text box enforces text or voice, not both. It
                                    // reappears when the voice item is closed.
                                    etContent.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onUploadFailed(int i, String s, boolean b, int i1, String s1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast("发送失败");
                                }
                            });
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
            // Clears the attached image. imagePath goes null so later replies carry no image, and
            // the preview returns to the placeholder and is hidden.
            case R.id.close_photo:   // 删除图片
                imagePath = null;
                ivPhoto.setImageResource(R.mipmap.bg_placeholder);
                layoutPhoto.setVisibility(View.GONE);
                break;
            // An active recording is stopped first, which stops and releases the recorder, and so
            // is any review playback. exitVoiceMode then resets the take and releases the player.
            case R.id.img_close_voice_layout: // 关闭录音面板
                if (!isReviewing && isRecording) {
                    stopRecording();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
                exitVoiceMode();
                break;
            // Confirms before leaving, with the button labels swapped. The cancel-side button is
            // labelled as the exit action and fires cancel(), which reports onConfirm and
            // dismisses. The confirm-side button does nothing, so the dialog stays open.
            case R.id.tv_close: {
                // 弹出确认框
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void cancel() {
                                if (replyCallback != null) {
                                    replyCallback.onConfirm();
                                }
                                dismiss();
                            }
                        }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                confirmDialog.setCancelText("退出接单");
                confirmDialog.setConfirmText("取消");
                confirmDialog.show();
                break;
            }
            case R.id.tv_replay:
                // Ignores rapid repeat taps so one reply is not sent twice.
                if (ClickThrottle.isFastClick()) return;
                // Without an order there is nothing to reply to, so the dialog simply closes.
                if (orderBean == null) {
                    dismiss();
                    return;
                }
                // An uploaded voice clip takes priority over typed text. Its remote URL is sent as
                // the content with type 2 plus a VoiceMessageBean, and the method returns without
                // looking at the text box.
                if (!StringUtils.isEmptyOrNull(remoteVoicePath)) {
                    VoiceMessageBean voiceMessageBean = new VoiceMessageBean();
                    voiceMessageBean.setLength(voiceLength);
                    voiceMessageBean.setLocalPath(voiceLocalPath);
                    voiceMessageBean.setRemotePath(remoteVoicePath);
                    presenter.sendReply(orderBean, remoteVoicePath, 2, imagePath, voiceMessageBean);
                    return;
                }
                // Text path. Whitespace-only input is rejected; otherwise the trimmed text is sent
                // as type 1 with no voice bean.
                if (etContent.getText().toString().trim().length() == 0) {
                    showToast("请输入文字或语音内容");
                    return;
                }

                String content = etContent.getText().toString().trim();
                showProgress("发送中");
                presenter.sendReply(orderBean, content, 1, imagePath, null);
                break;
            // Removes the uploaded voice clip so the reply falls back to text. The text box
            // reappears, both voice paths are cleared, and any replay is stopped.
            case R.id.iv_close_voice_item:  // 关闭语音响应框
                etContent.setVisibility(View.VISIBLE);
                layoutVoiceItem.setVisibility(View.GONE);
                remoteVoicePath = null;
                voiceLocalPath = null;
                resetPlaybackUi();  // 停止已发送语音的播放
                break;
            // Tapping the uploaded clip toggles its replay.
            case R.id.layout_voice_item: // 播放已发送的语音
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    resetPlaybackUi();
                } else {
                    startPlayback();
                }
                break;
        }
    }

    /**
     * The text box is set up before the arguments are read. The dialog then dismisses at once if
     * the order bean is missing, since every reply needs it. Later steps install the back-key
     * guard, the character counter and the audio focus request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        InputFilter[] filters = {
                new StringUtils.MaxLengthInputFilter(maxLength)
        };
        etContent.setFilters(filters);

        // If the arguments or the order bean are missing, the dialog dismisses and skips the rest
        // of setup, so the key listener, text watcher and audioFocusRequest are never created.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        // 传进来的对象
        orderBean = (ChatOrderBean) getArguments().getSerializable("chatOrderBean");
        if (orderBean == null) {
            dismiss();
            return;
        }


        etContent.setHint("用心回复，才能有更多互动");
        tvTitle.setText("接单成功");
        tvVoiceTitle.setText("请录制超过3s的音频回复接单");
        tvReplay.setText("回复");
        tvVoiceContent.setText("请根据对方话题内容针对性回复\n更有机会获得小哥哥的私聊搭讪\n请勿使用简单的词语敷衍回复");


        // 设置回复底部提示
        if (orderBean.getType() == 1) {
            tvOrderContent.setText("小酒馆接单：" + orderBean.getChatTopicName());
        } else {
            tvOrderContent.setText("文字接单：" + orderBean.getChatTopicName());
        }
        tvOrderContent.setVisibility(View.VISIBLE);
        imgCloseVoiceItem.setVisibility(View.VISIBLE);


        // Back is caught on key down and shows the same exit confirmation as tv_close. Returning
        // true consumes the key so the dialog cannot close directly; key up and all other keys
        // pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            // 弹出确认框
                            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
                                    new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                        }

                                        @Override
                                        public void cancel() {
                                            if(replyCallback!=null){
                                                replyCallback.onConfirm();
                                            }
                                            dismiss();
                                        }
                                    }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                            confirmDialog.setCancelText("退出接单");
                            confirmDialog.setConfirmText("取消");
                            confirmDialog.show();
                            return true;
                        }
                }
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows half of getCharLength, rounded up and capped at maxLength/2;
                // e.g. a length of 7 gives (7+1)/2 = 4 and is shown as 4/50.
                tvInputInfo.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(etContent.getText().toString()) + 1) / 2, maxLength / 2), maxLength / 2));
            }
        });

        /*
         * 初始化音频控制相关对象
         */
        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // 暂不处理
            }
        };

        // AudioFocusRequest only exists from API 26. It asks for transient focus, accepts delayed
        // gain, pauses when ducked, and leaves focus changes unhandled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
        }
    }

    /**
     * Only messages containing the timeout text close the dialog, and they report onConfirm the
     * same way an abandoned order does. Empty, null and all other messages are ignored here.
     */
    @Override
    public void onErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.contains("超时")) {
            if(replyCallback!=null){
                replyCallback.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * onConfirm fires when the dialog is left without replying (exit confirmed or timeout);
     * onCancel fires after a reply has been sent.
     */
    public interface ReplyCallback {

        void onConfirm();
        void onCancel();
    }

    private ReplyCallback replyCallback;

    /**
     * Optional: every call site checks for null, so leaving it unset only skips the notifications.
     */
    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }



    // 远程录音文件地址
    private String remoteVoicePath;

    /**
     * Stores the order under the same key that onViewCreated reads back with getSerializable.
     */
    public static SummonReplyDialogFragment newInstance(ChatOrderBean orderBean) {
        Bundle args = new Bundle();
        args.putSerializable("chatOrderBean", orderBean);
        SummonReplyDialogFragment fragment = new SummonReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 停止播放
     */
    private void stopPlayback() {
        ivCenterIcon.setImageResource(R.mipmap.talk_icon_play2);
        handler.removeCallbacks(timerTask);

        if (mediaPlayer == null) {
            showToast("您还没播放任何音频");
        } else {
            mediaPlayer.stop();
        }
    }


    /**
     * 开始播放已发送的语音
     */
    private void startPlayback() {
        if (StringUtils.isEmptyOrNull(voiceLocalPath)) {
            return;
        }
        ivVoiceContent.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.talk_icon_pause);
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
                        resetPlaybackUi();
                    }
                });
                mediaPlayer.setDataSource(voiceLocalPath);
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
     * 停止播放已发送的语音
     */
    private void resetPlaybackUi() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (ivVoiceContent != null) {
            ivVoiceContent.cancelAnimation();
        }
        imgVoiceControl.setImageResource(R.mipmap.recorder_icon_play);
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        if (isRecording) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
                mediaRecorder.release();
            }
        }
        handler.removeCallbacks(timerTask);
        ivCenterIcon.setImageResource(R.mipmap.talk_icon_play2);
        isReviewing = true;
        isRecording = false;

        stopVoiceAnimation();

        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    /**
     * The timer is posted before the recorder is prepared, so the failure path has to remove it
     * again, which the catch does. Each take gets a timestamped file in external cache, otherwise
     * in internal cache, otherwise in the app audio directory.
     */
    private void startRecording() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.talk_icon_suspend2);
        handler.postDelayed(timerTask, 1000);
        mediaRecorder = null;
        mediaRecorder = new MediaRecorder();
        try {
            //设置麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AAC in an ADTS container, mono, 44.1 kHz at 128 kbps; the file name ends in .mp3
            // whatever the container.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            if (activity.getExternalCacheDir() != null) {
                recordFilePath = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + "Ateen_Audio.mp3").getAbsolutePath();
            } else if (activity.getCacheDir() != null) {
                recordFilePath = new File(activity.getCacheDir(), System.currentTimeMillis() + "_Audio.mp3").getAbsolutePath();
            } else {
                recordFilePath = StorageUtils.getDirPath(activity, AppPaths.AUDIO_DIR) + "/" + System.currentTimeMillis() + "_Audio.mp3";
            }
            mediaRecorder.setOutputFile(recordFilePath);
            // 准备录制
            mediaRecorder.prepare();
            // 开始录制
            mediaRecorder.start();
            isRecording = true;
            // 开启录制动画
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(timerTask);
            resetRecording();
            showToast("请先开通录音权限");
            PermissionRequester.requestFromActivity(getActivity(), "录音功能需要手机的麦克风权限",
                    PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {
                            DialogHelper.createAlertDialog(getActivity(), "去申请录音权限",
                                    "录音权限被你禁止了，是否要去重新设置？",
                                    (dialogInterface, i) -> {
                                        AppUtils.openAppSettings(getActivity());
                                        dialogInterface.dismiss();
                                    }).show();
                        }
                    });
        }
    }

    /**
     * 语音回放
     */
    private void playRecording() {
        if (recordFilePath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // 重置回放时间
        playbackSeconds = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.talk_icon_pause2);
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlayback();
                }
            });
            mediaPlayer.setDataSource(recordFilePath);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.postDelayed(timerTask, 1000);
    }

    /**
     * 进入到录音模式
     */
    private void enterVoiceMode() {
        showToast("文字和语音只能二选一哦");
        requestAudioFocus(); // 独占语音播放权限
        maskLayout.setVisibility(View.VISIBLE);
        layoutVoiceAll.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboard(etContent, activity);

        resetPlaybackUi();  // 停止已发送语音的播放
    }

    /**
     * Picks the focus API by SDK level to match how audioFocusRequest was built in onViewCreated.
     * The return value is not checked.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 结束录音相关程序
     */
    private void resetRecording() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.talk_icon_ear);
        recordFilePath = null; // 录音文件重置
        isReviewing = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /*
     *退出语音模式，进入到文本模式
     */
    private void exitVoiceMode() {
        resetRecording();
        maskLayout.setVisibility(View.GONE);
        layoutVoiceAll.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 释放音频播放权限
     */
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = null;
        abandonAudioFocus();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isReviewing) {
            // 录制过程中应用进入后台
            if (isRecording) {
                stopRecording();
            }
            // 未开始录制前应用进入后台
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            }
        }
    }

    /**
     * Sets the animation-list drawable and starts it; the cast relies on that resource loading as
     * an AnimationDrawable.
     */
    public void startVoiceAnimation() {
        ivVoiceBottom.setImageResource(R.drawable.animation_get_voice);
        voiceAnimation = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Stops the frame animation if one was started and swaps the static icon back in.
     */
    public void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            //停止播放
            voiceAnimation.stop();
        }
        ivVoiceBottom.setImageResource(R.mipmap.icon_voice);
    }

}
