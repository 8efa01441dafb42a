/*
 * Binds one full-screen video item, with the same child views and builder setup as the list row.
 * Play and mute state is the static VideoShowActivity.autoPlayEnabled, and tapping the video
 * pauses or resumes it. bind must run on every reuse because it replaces all options, click
 * listeners and the mute toggle's layout params; only the builder object lasts for the holder's
 * life. Tapping the video uses the overlay cover's visibility as the paused flag. Changes are
 * reported through VideoShowItemActionListener, which may be null.
 */
package com.norviza.clubprogram.view.community.holder;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.VideoUserData;
import com.norviza.clubprogram.view.community.activity.VideoShowActivity;
import com.norviza.clubprogram.widget.MultiSampleVideo;

import player.VideoPlayerBuilder;

import callback.VideoPlayerListener;

import video.VideoPlayerCache;

import config.AppConfig;

public class RecyclerVideoShowItemNormalHolder extends RecyclerItemBaseHolder {

    MultiSampleVideo videoPlayer;
    ImageView ivVideoCover,ivAvatar,ivPlay,ivGender;
    TextView tvPrice,tvNickname;
    LinearLayout llProfile;
    FrameLayout frameShadow,frameVideo;
    /**
     * Shared across binds of this recycled holder, so every option is set again in bind before
     * build applies them to videoPlayer.
     */
    VideoPlayerBuilder optionBuilder;
    protected Context context;

    public RecyclerVideoShowItemNormalHolder(Context context, View v) {
        super(v);
        this.context = context;
        videoPlayer = v.findViewById(R.id.video_player);
        ivVideoCover = v.findViewById(R.id.iv_video_cover);
        tvPrice = v.findViewById(R.id.tv_price);
        frameShadow = v.findViewById(R.id.frame_shadow);
        ivGender = v.findViewById(R.id.iv_gender);
        tvNickname = v.findViewById(R.id.tv_nickname);
        ivAvatar = v.findViewById(R.id.iv_avatar);
        ivPlay = v.findViewById(R.id.iv_play);
        llProfile = v.findViewById(R.id.ll_profile);
        frameVideo = v.findViewById(R.id.frame_video);
        optionBuilder = new VideoPlayerBuilder();
    }

    public MultiSampleVideo getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Unlike the list row, this listener has no item-click callback; a tap on the video toggles
     * playback instead.
     */
    public void bind(int position, VideoUserData userVideo, VideoShowItemActionListener listener) {
        final VideoUserData videoUser = userVideo;
        optionBuilder
                .setIsTouchWidget(false)
                .setUrl(userVideo.getVideoAvatar())
                .setSetUpLazy(true)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setPlayTag("RecyclerView2List")
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setPlayPosition(position)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new VideoPlayerListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // autoPlayEnabled acts as the mute flag. When it is true the player is
                        // muted and the icon shows play; when false, sound is on and the icon
                        // shows stop_play. Both are applied again here so a newly prepared player
                        // matches the user's last choice.
                        ivPlay.setImageResource(VideoShowActivity.autoPlayEnabled ? R.mipmap.play : R.mipmap.stop_play);
                        VideoPlayerCache.getManager(videoPlayer.getKey()).setMute(VideoShowActivity.autoPlayEnabled);
                        ivVideoCover.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onPlayStateChanged(true);  // 通知视频开始播放
                        }
                    }
                })
                .build(this.videoPlayer);
        // No video URL: the avatar is shown as a still image, and the cover overlay and mute
        // toggle are hidden.
        if (StringUtils.isEmptyOrNull(userVideo.getVideoAvatar())) {
            videoPlayer.showCoverImage(userVideo.getAvatar());
            ivVideoCover.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }else{
            ivPlay.setVisibility(View.VISIBLE);
            videoPlayer.loadCoverImage(userVideo.getVideoAvatar(), userVideo.getVideoAvatarCover());
        }
        // Sets the process-wide show type to 0 each time an item is bound.
        AppConfig.setShowType(0);
        int width = AppUtils.getScreenWidth(MyApplication.getInstance());
        int dp3 = AppUtils.dp2px(MyApplication.getInstance(), 134 + 108);
        // Screen width minus the px of 242 dp; for example, 1080 px minus 726 px gives a 354 px
        // limit.
        int maxWidth = (width - dp3);
        tvNickname.setMaxWidth(maxWidth);
        tvNickname.setText(userVideo.getNickname());
        ImageLoader.loadImage(ivAvatar, userVideo.getAvatar());
        tvPrice.setText(String.format("%s钻石/分钟", AppUtils.formatNumber(userVideo.getVideoPrice())));
        ivGender.setImageResource(AppUtils.getCharmLevelIcon(userVideo.getCharmLevel()));
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the static flag shared by every item, applies it only to this player, then
                // brings the icon in line.
                VideoShowActivity.autoPlayEnabled = !VideoShowActivity.autoPlayEnabled;
                VideoPlayerCache.getManager(videoPlayer.getKey()).setMute(VideoShowActivity.autoPlayEnabled);
                ivPlay.setImageResource(VideoShowActivity.autoPlayEnabled ? R.mipmap.play : R.mipmap.stop_play);
            }
        });
        frameVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a video ignore taps, since there is nothing to pause or resume.
                if (StringUtils.isEmptyOrNull(videoUser.getVideoAvatar())) {
                    return;
                }
                // A visible cover means the video is paused: hide the cover, resume playback and
                // report playing. Otherwise show the cover over the frame, pause and report
                // stopped. Any other code that changes the cover's visibility changes what this
                // toggle does.
                if (ivVideoCover.getVisibility() == View.VISIBLE) {
                    ivVideoCover.setVisibility(View.GONE);
                    videoPlayer.onVideoResume(false);
                    if (listener != null) {
                        listener.onPlayStateChanged(true);  // 通知视频开始播放
                    }
                } else {
                    ivVideoCover.setVisibility(View.VISIBLE);
                    videoPlayer.onVideoPause();
                    if (listener != null) {
                        listener.onPlayStateChanged(false);  // 通知视频停止播放
                    }
                }
            }
        });

        // 添加打赏按钮点击事件
        frameShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // videoUser is the item captured at bind time, so gift and profile callbacks
                    // get this item's data.
                    listener.onGiftClick(videoUser);
                }
            }
        });

        // 添加资料区域点击事件
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProfileClick(videoUser);
                }
            }
        });

        // The mute toggle gets fresh params on every bind: an x70 square, pushed right with an x25
        // right margin and moved down by the status bar height so it sits below the status bar.
        // These replace the params from the layout file. They are FrameLayout params, so ivPlay's
        // parent must be a FrameLayout.
        int statusBarHeight = AppUtils.getStatusBarHeight(ivPlay.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ivPlay.getContext().getResources().getDimensionPixelOffset(R.dimen.x70), ivPlay.getContext().getResources().getDimensionPixelOffset(R.dimen.x70));
        layoutParams.setMargins(0, statusBarHeight, ivPlay.getContext().getResources().getDimensionPixelOffset(R.dimen.x25), 0);
        layoutParams.gravity = Gravity.RIGHT;
        ivPlay.setLayoutParams(layoutParams);

    }

    /**
     * 列表项操作监听器
     */
    public interface VideoShowItemActionListener {
        void onGiftClick(VideoUserData userVideo);  // 点击打赏按钮
        void onProfileClick(VideoUserData userVideo);  // 点击资料区域
        void onPlayStateChanged(boolean isPlaying);  // 播放状态改变
    }

}
