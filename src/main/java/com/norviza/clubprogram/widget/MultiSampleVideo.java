/*
 * Video player that routes its manager lookup, back handling and release through VideoPlayerCache,
 * under a key built from k and F. Like the home player, it makes M0 visible in A for j values -1,
 * 0 and 7, lets A0 only show M0, and hides M0 after the parent handles a surface. Cover images are
 * loaded through ImageLoader or Glide.
 */
package com.norviza.clubprogram.widget;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norviza.clubprogram.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.a_2;

import video.VideoPlayerCache;

import common.Logger;
import config.AppConfig;

public class MultiSampleVideo extends StandardGSYVideoPlayer {
    ImageView coverImage;

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_multi_sample;
    }

    @Override
    protected void A(Context context) {
        super.A(context);

        coverImage = findViewById(R.id.cover_image);
        if (M0 != null) {
            int current = this.j;
            if (current == -1 || current == 0 || current == 7) {
                M0.setVisibility(View.VISIBLE);
            }
        }

        //设置一个空的音频焦点监听
        Q = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
    }


    @Override
    protected void M0(float deltaX, float deltaY) {
        super.M0(deltaX, deltaY);

        //调用父类后清除这几个标记
        i0 = false;
        l0 = false;
        j0 = false;

    }

    /**
     * 只允许将 M0 设为可见
     */
    @Override
    protected void A0(View viewGroup, int state) {

        if(viewGroup == M0 && state != View.VISIBLE)
            return;

        super.A0(viewGroup, state);
    }

    /**
     * 交给当前 key 对应的管理器处理
     */
    @Override
    protected void P() {
        // The parent's P is not called, so release is left entirely to VideoPlayerCache for this
        // key.
        VideoPlayerCache.release(getKey());
    }

    /**
     * 显示封面图片
     */
    public void showCoverImage(String icon) {
        ImageLoader.load(coverImage, icon);
    }

    public void loadCoverImage(String coverImage, String sourceUrl) {
        if (StringUtils.isEmptyOrNull(sourceUrl)) {
            // With no sourceUrl, Glide loads the coverImage parameter, which shadows the field.
            // frame(1000000L) requests the frame 1,000,000 µs (1 s) into a video, and the default
            // cover serves as placeholder and error image.
            Glide.with(this.coverImage.getContext()).setDefaultRequestOptions(new RequestOptions()
                    .frame(1000000L)
                    .error(R.mipmap.ic_video_cover_default)
                    .placeholder(R.mipmap.ic_video_cover_default))
                    .load(coverImage)
                    .centerCrop()
                    .into(this.coverImage);
        } else {
            // A non-empty sourceUrl is loaded as is, without a placeholder or error image.
            Glide.with(this.coverImage.getContext())
                    .load(sourceUrl)
                    .centerCrop()
                    .into(this.coverImage);
        }
    }

    @Override
    protected boolean w(Context context) {
        return VideoPlayerCache.handleBack(context,getKey());
    }

    @Override
    public a_2 getGSYVideoManager() {
        // E is called on the keyed manager with the application context before the manager is
        // returned. Both getManager calls use the same key.
        VideoPlayerCache.getManager(getKey()).E(getContext().getApplicationContext());

        return VideoPlayerCache.getManager(getKey());
    }

    public String getKey() {

        // Both checks only log, so the key is still built when k is -22 or F is empty.
        if(k == -22){
            Logger.log(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }

        if (TextUtils.isEmpty(F)) {
            Logger.log(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }


        // Example: k = 3 and F = "feed" give "MultiSampleVideo3feed". Two views with equal k and F
        // produce the same key and so the same VideoPlayerCache lookups.
        return "MultiSampleVideo"+k+F;
    }


    @Override
    public void b(Surface surface) {
        super.b(surface);
        if ( AppConfig.getRenderMode() != 0) {
            if (M0 != null) {
                if (M0.getVisibility() == View.VISIBLE) {
                    M0.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void l(Surface surface) {
        super.l(surface);
        if (M0 != null) {
            if (M0.getVisibility() == View.VISIBLE) {
                M0.setVisibility(View.INVISIBLE);
            }
        }
    }


}
