/*
 * Shows a video-call promotion popup for a NewcomerData set through setNewcomer before the view is
 * created: name, charm level, price per minute, a muted video avatar and a voice introduction
 * played on tap. onViewCreated fills the views, sets up the video player, starts it after 500 ms
 * and records a "dialogShow" entry; without data it dismisses. The voice button toggles a
 * MediaPlayer kept in a field across taps. onDismiss releases that player and calls N() on the
 * video player before the base dismissal runs.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.club.NewcomerData;
import com.norviza.clubprogram.widget.MultiSampleVideo;
import com.norviza.clubprogram.widget.RoundRectLayout;

import player.VideoPlayerBuilder;

import java.util.Objects;

import callback.VideoPlayerListener;

import video.VideoPlayerCache;

/**
 * @description 视频推送弹窗
 */
public class DialogPushVideoCallFemaleDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_newcomer_name)
    TextView tvNewcomerName;
    @BindView(R.id.play_anim)
    LottieAnimationView playAnim;
    @BindView(R.id.iv_voice_play_icon)
    ImageView ivVoicePlayIcon;
    @BindView(R.id.img_charm_level)
    ImageView imgCharmLevel;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.luckyBagInfoLayout)
    RoundRectLayout luckyBagInfoLayout;
    @BindView(R.id.video_player)
    MultiSampleVideo videoPlayer;

    private OnCloseListener listener;

    private NewcomerData newcomerData;

    /**
     * Created on the first play and reset on later plays. It is released and set to null on
     * dismiss, on a playback error, or when setup throws.
     */
    private MediaPlayer mediaPlayer;

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_voice_play_icon, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_voice_play_icon:
                // isPlaying is false while the source is still preparing, so a tap during
                // preparation resets the player and prepares again instead of stopping it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoicePlayback();
                } else {
                    playVoiceIntro();
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    // The listener is told before dismiss() starts.
                    listener.onClose();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_push_video_call_female_business, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Nulled after release, so a later tap builds a fresh player instead of touching a
        // released one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Checked for null because the binding's unbind may already have cleared the field.
        if (videoPlayer != null) {
            videoPlayer.N();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.mdialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (newcomerData != null) {
            tvNewcomerName.setText(newcomerData.getName());
            String voiceIntroduce = newcomerData.getVoiceIntroduce();
            // The voice intro is read as a URI that carries its length as a query parameter:
            // "…/a.mp3?duration=15" shows 15''. With no URL or no parameter, duration is null and
            // %s prints null.
            Uri data = voiceIntroduce == null ? null : Uri.parse(voiceIntroduce);
            final String duration = data == null ? null : data.getQueryParameter("duration");
            tvVoiceTime.setText(String.format("%s''", duration));
            ImageLoader.loadResource(imgCharmLevel, AppUtils.getCharmLevelIcon(newcomerData.getCharmLevel()));
            // parsePrice truncates, so "12.8" shows as 12钻石/分钟.
            tvPrice.setText(parsePrice(newcomerData.getVideoPrice()) + "钻石/分钟");

            // The player and cover are set up now, and playback starts later through
            // startVideoDelayed.
            playVideo(newcomerData.getVideoAvatar(), newcomerData.getVideoAvatarCover());
            startVideoDelayed();
            MyApplication.getInstance().getCacheManager().record("dialogShow", null, newcomerData.getPushId());
            luckyBagInfoLayout.setCornerRadius(60);
        } else {
            // Without data the dialog closes itself and nothing is recorded.
            dismiss();
        }
    }

    private void playVideo(String url, String coverImage) {
        // build() applies these options to videoPlayer; onPrepared is the only callback
        // overridden.
        VideoPlayerBuilder builder = new VideoPlayerBuilder()
                .setIsTouchWidget(false)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag("EaseChatFragment")
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new VideoPlayerListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // The prepare callback can arrive after unbind has cleared videoPlayer, so
                        // it returns early in that case.
                        if (videoPlayer == null) {
                            return;
                        }
                        // Mute is set through the cache instance looked up by the player's key
                        // once the video is prepared.
                        VideoPlayerCache cache = VideoPlayerCache.getInstance(videoPlayer.getKey());
                        cache.setMute(true);
                    }
                });
        builder.build(videoPlayer);
        videoPlayer.loadCoverImage(url, coverImage);
    }

    private void playVoiceIntro() {
        // Without data, or with a null or empty voice URL, it returns without changing the icon or
        // the animation.
        if (newcomerData == null) {
            return;
        }
        if (StringUtils.isEmptyOrNull(newcomerData.getVoiceIntroduce())) {
            return;
        }
        // The icon and the animation switch before preparation, so they show the playing state
        // while the source loads.
        ImageLoader.loadResource(ivVoicePlayIcon, R.mipmap.stop_voice_play_icon);
        startPlayAnim();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset() returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoicePlayback();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // A failure during preparation releases the player, as a failed start does.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    // The field is cleared only if it still holds this player, so an error from an
                    // older instance cannot null a newer one. Returning true marks the error as
                    // handled, so the completion listener is not called for it.
                    if (mp == mediaPlayer) {
                        mediaPlayer = null;
                    }
                    return true;
                }
            });
            mediaPlayer.setDataSource(newcomerData.getVoiceIntroduce());
            // prepareAsync() loads the source off the calling thread; start() runs once it is
            // prepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // If setDataSource or prepareAsync throws, the player is released and dropped, and the
            // next tap creates a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startVideoDelayed() {
        // The runnable runs on the UI thread 500 ms later; the null check covers unbind having
        // cleared the field in the meantime.
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer == null) {
                    return;
                }
                videoPlayer.W();
            }
        }, 500);
    }

    private void stopVoicePlayback() {
        // stop() keeps the instance in the field, and playVoiceIntro resets it on the next tap.
        ImageLoader.loadResource(ivVoicePlayIcon, R.mipmap.start_voice_play_icon);
        stopPlayAnim();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    private int parsePrice(String videoPrice) {
        // parseDouble throws NumberFormatException for non-numeric text and NullPointerException
        // for null; intValue truncates toward zero, so "-1.5" gives -1.
        return Double.valueOf(Double.parseDouble(videoPrice)).intValue();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 开始播放语音动画
     */
    public void startPlayAnim() {
        // Expects playAnim to be bound; unlike stopPlayAnim it does not check for null.
        playAnim.playAnimation();
    }

    /**
     * 停止播放语音动画
     */
    public void stopPlayAnim() {
        // Cancels only a running animation, and does nothing once the binding has cleared the
        // field.
        if (playAnim != null && playAnim.isAnimating()) {
            playAnim.cancelAnimation();
        }
    }

    /**
     * Must be set before the view is created. onViewCreated reads it once, and playVoiceIntro
     * reads it again on every tap.
     */
    public void setNewcomer(NewcomerData newcomerData) {
        this.newcomerData = newcomerData;
    }
}
