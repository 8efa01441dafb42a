/*
 * Binds one video-user row of a list: it configures the row's MultiSampleVideo through a reusable
 * VideoPlayerBuilder, fills in the nickname, avatar, per-minute price and charm-level icon, and
 * routes clicks to an ItemActionListener. The constructor looks up the child views once, and bind
 * runs on every reuse of the holder. Each bind sets every player option and click listener again,
 * so only the builder object carries over from the previous item. Mute state lives in the static
 * VideoSquareFragment.isMute, which every row shares. onPrepared applies it to a newly prepared
 * player, and the play button flips it.
 */
package com.norviza.clubprogram.view.community.holder;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.VideoUserData;
import com.norviza.clubprogram.view.community.fragment.VideoSquareFragment;
import com.norviza.clubprogram.widget.MultiSampleVideo;

import player.VideoPlayerBuilder;

import callback.VideoPlayerListener;

import video.VideoPlayerCache;

public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {

    MultiSampleVideo videoPlayer;
    ImageView ivVideoCover,ivAvatar,ivPlay,ivGender;
    TextView tvPrice,tvNickname;
    LinearLayout llProfile;
    FrameLayout frameShadow,frameVideo;
    /**
     * Created once per holder and reconfigured on every bind, because recycled rows reuse it;
     * build applies the current options to videoPlayer.
     */
    VideoPlayerBuilder optionBuilder;
    protected Context context;

    public RecyclerItemNormalHolder(Context context, View v) {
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
     * position and the item are captured by the callbacks below. listener may be null, in which
     * case clicks and the prepared event go unreported.
     */
    public void bind(int position, VideoUserData userVideo, RecyclerItemNormalHolder.ItemActionListener listener) {
        final VideoUserData videoUser = userVideo;
        optionBuilder
                .setIsTouchWidget(false)
                .setUrl(userVideo.getVideoAvatar())
                .setSetUpLazy(true).setCacheWithPlay(false).setRotateViewAuto(true)
                .setPlayTag("RecyclerView2List")
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setPlayPosition(position)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new VideoPlayerListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Mute comes from the shared static flag and is applied to the manager
                        // keyed by this player, so a row prepared later starts with the mute state
                        // last chosen in any row.
                        VideoPlayerCache.getManager(videoPlayer.getKey()).setMute(VideoSquareFragment.isMute);
                        // The overlay cover stays visible until preparation finishes.
                        ivVideoCover.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onPlayStateChanged(true);  // 通知视频开始播放
                        }
                    }
                })
                .build(this.videoPlayer);
        // With no video URL the row shows the avatar as a still image and hides both the overlay
        // cover and the mute toggle, as there is nothing to play.
        if (StringUtils.isEmptyOrNull(userVideo.getVideoAvatar())) {
            videoPlayer.showCoverImage(userVideo.getAvatar());
            ivVideoCover.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }else{
            ivPlay.setVisibility(View.VISIBLE);
            // Otherwise the player loads its cover from the video URL together with the separate
            // cover URL.
            videoPlayer.loadCoverImage(userVideo.getVideoAvatar(), userVideo.getVideoAvatarCover());
        }
        int width = AppUtils.getScreenWidth(MyApplication.getInstance());
        int dp3 = AppUtils.dp2px(MyApplication.getInstance(), 134 + 108);
        // The nickname limit is the screen width minus the px of 242 dp of fixed row content. For
        // example, if dp2px turns 242 dp into 726 px on a 1080 px screen, the limit is 354 px. A
        // screen narrower than that amount would give a negative limit.
        int maxWidth = (width - dp3);
        tvNickname.setMaxWidth(maxWidth);
        tvNickname.setText(userVideo.getNickname());
        ImageLoader.loadImage(ivAvatar, userVideo.getAvatar());
        // Shows the formatted video price followed by a per-minute diamond unit.
        tvPrice.setText(String.format("%s钻石/分钟", AppUtils.formatNumber(userVideo.getVideoPrice())));
        // ivGender shows the icon for the user's charm level.
        ivGender.setImageResource(AppUtils.getCharmLevelIcon(userVideo.getCharmLevel()));
        frameVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position was captured at bind time, so it is stale if items shift without a
                    // rebind.
                    listener.onItemClick(position);
                }
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag shared by all rows but applies it only to this row's player;
                // other rows pick it up when they next prepare. The icon shows play while muted
                // and stop_play while sound is on.
                VideoSquareFragment.isMute = !VideoSquareFragment.isMute;
                VideoPlayerCache.getManager(videoPlayer.getKey()).setMute(VideoSquareFragment.isMute);
                ivPlay.setImageResource(VideoSquareFragment.isMute ? R.mipmap.play : R.mipmap.stop_play);
            }
        });

        // 添加打赏按钮点击事件
        frameShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // videoUser is the item captured at bind, so the gift and profile callbacks
                    // receive this row's data.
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

    }

    /**
     * 列表项操作监听器
     */
    public interface ItemActionListener {
        void onItemClick(int position);      // 点击列表项
        void onGiftClick(VideoUserData userVideo);  // 点击打赏按钮
        void onProfileClick(VideoUserData userVideo);  // 点击资料区域
        void onPlayStateChanged(boolean isPlaying);  // 播放状态改变
    }

}
