/*
 * Records a voice reply of up to 60 seconds from the microphone, lets the user play it back, and
 * uploads it as a comment. The center icon moves through three states: idle, then recording, then
 * ready, where it toggles playback. Cancel or onPause returns to idle and drops the path. One
 * Handler runnable ticks once a second, counting recordTime up while recording and playTime down
 * during playback. Sending needs a valid account, a recorded path and at least 5 seconds. The
 * MediaUploader callback then passes the uploaded path to the presenter, whose results go to the
 * OrderGrabListener before the dialog closes.
 */
package com.norviza.clubprogram.view.community.dialog;

import app.util.AccountCheck;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StorageUtils;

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
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.utils.AudioSensorBinder;

import permission.PermissionRequester;

import java.util.Objects;

import app.community.CommentApi;
import app.community.CommentPresenter;

import config.AppPaths;

/**
 * 用户录制音频界面
 */
public class CommentVoiceDialogFragment extends BaseMvpDialogFragment<CommentPresenter> implements MediaUploader
        .UploadCallback, CommentApi {
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    /**
     * Output path of the current take. It is set in record() before the recorder starts, cleared
     * by resetDuration(), and checked for null before sending or playing.
     */
    public String voicePath = null;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * Frame animation taken from ivVoice while recording; it is kept only so stopVoiceAnim can
     * stop it.
     */
    private AnimationDrawable ivVoiceAnim;
    /**
     * Bound to the looper of the thread that builds the fragment; it posts recordingRunnable, and
     * each stop path removes that runnable so the ticks end.
     */
    private Handler mHandler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private AudioSensorBinder audioSensor = null;

    /**
     * Seconds counted by recordingRunnable, capped at 60. It is copied into playTime for playback
     * and into uploadDuration when an upload starts.
     */
    private int recordTime = 0;
    /**
     * The duration appended to the uploaded path.
     */
    private int uploadDuration = 0;
    /**
     * Seconds of playback left, counted down by recordingRunnable from the recorded length.
     */
    private int playTime = 0;
    /**
     * True only between a successful recorder.start() in record() and the next stopRecord().
     */
    private boolean isRecording = false;
    /**
     * True from stopRecord() until resetDuration(); while set, the center icon plays instead of
     * recording.
     */
    private boolean isRecordReady = false;
    private String targetId;
    private int type;
    private String targetName;
    private String userId;
    private int contentType;
    private int sex;
    private OrderGrabListener orderGrabListener;
    private boolean isSongOrder = false;
    private long songOrderId;
    private long commentId;

    /**
     * Builds arguments for a post comment. The song-order keys are absent, so isSongOrder reads
     * false and a successful upload goes to sendComment.
     */
    public static CommentVoiceDialogFragment newCommentInstance(String targetId, int type, String targetName,
                                                                String userId, int contentType, int sex) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("type", type);
        bundle.putString("targetName", targetName);
        bundle.putString("userId", userId);
        bundle.putInt("contentType", contentType);
        bundle.putInt("sex", sex);
        CommentVoiceDialogFragment fragment = new CommentVoiceDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds arguments for a song-order reply. targetId, type, userId, contentType and sex are
     * absent, so onViewCreated reads null or 0 for them.
     */
    public static CommentVoiceDialogFragment newSongOrderInstance(boolean isSongOrder, long songOrderId, long
            commentId, String targetName) {
        Bundle bundle = new Bundle();
        bundle.putString("targetName", targetName);
        bundle.putBoolean("song", isSongOrder);
        bundle.putLong("songOrderId", songOrderId);
        bundle.putLong("commentId", commentId);
        CommentVoiceDialogFragment fragment = new CommentVoiceDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_audio, null);
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * Releases the player, sensor binder and recorder, and nulls each so later null checks see
     * none.
     */
    @Override
    public void onDestroyView() {
        if (null != player) {
            player.release();
        }
        player = null;
        if (null != audioSensor) {
            audioSensor.release();
        }
        audioSensor = null;
        if (null != recorder) {
            recorder.release();
        }
        recorder = null;
        super.onDestroyView();
    }

    /**
     * Stops an active take first, then resetDuration discards it, so a paused dialog starts over
     * with no recording.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isRecording) {
            stopVoiceAnim();
            mHandler.removeCallbacks(recordingRunnable);
            stopRecord();
        }
        resetDuration();
    }

    /**
     * Stretches the dialog to the full screen width with a transparent background. getDialog()
     * must be non-null here, or requireNonNull throws.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fade_in_out_animation);  // 添加动画
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(param);
    }

    @OnClick({R.id.iv_cancel_record, R.id.iv_center_icon, R.id.iv_send_voice, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_record:   //取消录制
                resetDuration();
                break;
            // Before a take exists, this button starts or stops recording; once isRecordReady is
            // set, it toggles playback.
            case R.id.iv_center_icon: { //试听 点 暂停
                if (isRecordReady) { //录制完成，播放
                    if (null != player && player.isPlaying()) {
                        stopPlayBack();
                    } else {
                        playBack();
                    }
                } else {
                    if (isRecording) {//录制中，点击停止按钮停止录制
                        stopRecord();
                    } else {
                        record();   //没在录制中，点击开始录制
                    }
                }
            }
            break;
            case R.id.iv_send_voice: {  //发送录制成功的音频文件
                // Checks run in order: valid account, non-null path, then at least 5 counted
                // seconds. For example, recordTime 4 shows a toast and 5 starts the upload.
                if (AccountCheck.isAccountValid()) {
                    if (voicePath != null) {
                        if (recordTime >= 5) {
                            if (null != player && player.isPlaying()) {
                                stopPlayBack();
                            }
                            showProgress("发送中");
                            // Captures the length now, so onUploadSuccess appends the length of
                            // this upload.
                            uploadDuration = recordTime;
                            MediaUploader.getInstance().upload("voice-verification", voicePath, 1, this);
                        } else {
                            showToast("语音不能小于5秒");
                        }
                    } else {
                        showToast("请先录音");
                    }
                }
            }
            break;
            case R.id.iv_close: //退出录制
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the dialog closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        targetId = getArguments().getString("targetId");
        type = getArguments().getInt("type", 0);
        targetName = getArguments().getString("targetName");
        userId = getArguments().getString("userId");
        contentType = getArguments().getInt("contentType", 0);
        sex = getArguments().getInt("sex", 0);
        isSongOrder = getArguments().getBoolean("song", false);
        songOrderId = getArguments().getLong("songOrderId", 0L);
        commentId = getArguments().getLong("commentId", 0L);
        // contentType 1 selects one pair of prompt texts; any other value, including the 0
        // default, selects the other pair.
        if (contentType == 1) {
            TextView tvReply = view.findViewById(R.id.tv_comment_target_name);
            tvReply.setText("请通过声音回复召唤");
            ((TextView) view.findViewById(R.id.tv_voice_requirement))
                    .setText("请录制超过5s的音频\n根据召唤内容进行回复，优质的回复可提升98%的接单率");
        } else {
            TextView tvReply = view.findViewById(R.id.tv_comment_target_name);
            tvReply.setText("请根据帖子内容进行回复");
            ((TextView) view.findViewById(R.id.tv_voice_requirement))
                    .setText("请录制超过5s的音频\n优质的回复更容易获得小哥哥的青睐");
        }
    }

    @Override
    public void setCancelled(boolean visible) {

    }

    /**
     * Returns to idle: stops playback, drops the path and counter, clears isRecordReady and hides
     * cancel and send. It does not touch the recorder, so callers stop it first, as onPause does.
     */
    private void resetDuration() {
        if (player != null && player.isPlaying()) {
            stopPlayBack();
        }
        ivCenterIcon.setImageResource(R.mipmap.st_viewfinder_icon_record);
        voicePath = null;
        recordTime = 0;
        isRecordReady = false;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);

    }


    /**
     * Reposts itself first, so it ticks once a second until some path calls removeCallbacks.
     */
    private Runnable recordingRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1000);
            if (!isRecordReady) {//没有录制完成
                recordTime++;
                tvVoiceDuration.setText((recordTime < 10 ? "0" : "") + recordTime + "s");
                // At 60 the take stops by itself; stopRecord removes this runnable, which cancels
                // the repost made above.
                if (recordTime >= 60) {//最长只能录制60s
                    stopRecord();
                }
            } else if (playTime < 0) {//播放完成，重置状态
                stopRecord();
                playTime--;
            } else {//播放中
                playTime--;
            }
        }
    };


    /**
     * 开始录制
     */
    private void record() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.st_viewfinder_icon_stop);
        // The tick is posted before the recorder is set up, and the catch block removes it again
        // if setup fails.
        mHandler.postDelayed(recordingRunnable, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        // Mono AAC in an ADTS stream at 128 kbit/s and 44.1 kHz. MediaRecorder requires
        // setOutputFile after setOutputFormat and before prepare.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setAudioSamplingRate(44100);
            voicePath = StorageUtils.getDirectory(activity, AppPaths.audioDir)
                    + "/Ateen_Audio.mp3";
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            startVoiceAnim();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
            stopVoiceAnim();
            recordTime = 0;
            mHandler.removeCallbacks(recordingRunnable);
            resetDuration();
            showToast("请先开通录音权限");
            PermissionRequester.request(getActivity(), "录音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    // On denial, offers a dialog whose action opens the app's system settings.
                    DialogHelper.createAlertDialog(getActivity(), "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                }

                private void openSettings(DialogInterface dialog, int which) {
                    AppUtils.openAppSettings(getActivity());
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * 试听
     */
    private void playBack() {
        if (voicePath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // The playback countdown starts from the recorded length.
        playTime = recordTime;
        ivCenterIcon.setImageResource(R.mipmap.st_viewfinder_icon_suspend);
        // Any earlier player and sensor binder are released before new ones are made, so only one
        // of each is held.
        if (null != player) {
            player.release();
        }
        player = null;
        if (null != audioSensor) {
            audioSensor.release();
        }
        audioSensor = null;
        player = new MediaPlayer();
        audioSensor = new AudioSensorBinder((AppCompatActivity) activity, player);
        audioSensor.start();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayBack();
                }
            });
            player.setDataSource(voicePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            audioSensor.release();
            audioSensor = null;
            ivCenterIcon.setImageResource(R.mipmap.st_viewfinder_icon_play);
            showToast("出错，请重新录制");
            return;
        }
        mHandler.postDelayed(recordingRunnable, 1000);
    }

    /**
     * 停止录制
     */
    private void stopRecord() {

        // stop() and release() run only for a started recorder. MediaRecorder.stop throws
        // RuntimeException when no valid data was captured, and it is caught so the UI still moves
        // to ready.
        if (isRecording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        mHandler.removeCallbacks(recordingRunnable);
        ivCenterIcon.setImageResource(R.mipmap.st_viewfinder_icon_play);
        // Marks the take ready even after a caught error, so the center icon now toggles playback
        // and send and cancel show.
        isRecordReady = true;
        isRecording = false;
        stopVoiceAnim();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }


    /**
     * 停止播放
     */
    private void stopPlayBack() {
        // Stops but keeps the player; playBack releases it before making a new one, and
        // onDestroyView releases the last.
        ivCenterIcon.setImageResource(R.mipmap.st_viewfinder_icon_play);
        mHandler.removeCallbacks(recordingRunnable);
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
    }


    /**
     * The drawable set here must be an AnimationDrawable, or the cast throws.
     */
    public void startVoiceAnim() {
        ivVoice.setImageResource(R.drawable.community_anim_play);
        ivVoiceAnim = (AnimationDrawable) ivVoice.getDrawable();
        ivVoiceAnim.start();
    }

    public void stopVoiceAnim() {
        if (ivVoiceAnim != null) {
            ivVoiceAnim.stop();
        }
        ivVoice.setImageResource(R.mipmap.icon_voice_three);
    }

    /**
     * Runs on the UI thread and appends the captured length; for example, path "a/b" with
     * uploadDuration 12 gives "a/b?duration=12". isSongOrder chooses the song-order call with its
     * ids; otherwise the comment call gets the post arguments.
     */
    @Override
    public void onUploadSuccess(final String path, final int thumb, final int auth, final int
            secretType, final int chargeSetting) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mediaPath = path + "?duration=" + uploadDuration;
                if (isSongOrder) {
                    presenter.sendSongOrderComment(songOrderId, commentId, 2,
                            mediaPath, null);
                } else {
                    presenter.sendComment(2, targetId, type,
                            mediaPath, null, userId, contentType, sex);
                }
            }
        });
    }

    /**
     * Hides the progress shown when sending and shows a retry toast. The take and path remain, so
     * the user can send again.
     */
    @Override
    public void onUploadFailed(final int thumb, final String auth, final boolean secretType,
                                final int chargeSetting, final String errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                showToast("上传失败，请重试");
            }
        });
    }

    @Override
    public void onProgress(final int status, final long commentId, final long childId) {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * setOrderGrabListener must be called before a presenter result arrives; the result is passed
     * on and the dialog closes.
     */
    @Override
    public void onGrabResult(GrabData grabData) {
        orderGrabListener.grabComment(grabData);
        dismiss();
    }

    @Override
    public void onSongOrderResult(SongOrderGrabData songOrderGrabData) {
        orderGrabListener.grabSongOrder(songOrderGrabData);
        dismiss();
    }

    public void setOrderGrabListener(OrderGrabListener orderGrabListener) {
        this.orderGrabListener = orderGrabListener;
    }

    /**
     * Receives presenter results, with one method for each kind of reply.
     */
    public interface OrderGrabListener {
        void grabComment(GrabData grabData);

        void grabSongOrder(SongOrderGrabData grabData);
    }

    /** A listener of voice replies to an order's dynamic: the reply comes back to onReplyResult. */
    public interface VoiceCommentListener extends OrderGrabListener {
        void onReplyResult(GrabData grabData);

        /**
         * Comment results are forwarded to onReplyResult.
         */
        @Override
        default void grabComment(GrabData grabData) {
            onReplyResult(grabData);
        }

        /**
         * Song-order results are ignored by this listener.
         */
        @Override
        default void grabSongOrder(SongOrderGrabData grabData) {
        }
    }
}
