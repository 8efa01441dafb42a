/*
 * Home-screen video player built on StandardGSYVideoPlayer, with its own layout and cover image. A
 * makes M0 visible when j is -1, 0 or 7. A0 drops every request that would make M0 anything but
 * visible. b and l hide M0 directly once the parent has handled the surface. v1 swaps A0's image
 * between the pause and play icons according to j.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.norviza.clubprogram.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import config.AppConfig;

public class HomeControlVideo extends StandardGSYVideoPlayer {
    ImageView coverImage;

    public HomeControlVideo(Context context) {
        super(context);
    }

    public HomeControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_home;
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
    }

    @Override
    protected void A0(View viewGroup, int state) {
        if (viewGroup == M0 && state != View.VISIBLE) {
            return;
        }
        super.A0(viewGroup, state);
    }

    @Override
    public void b(Surface surface) {
        super.b(surface);
        // Only a non-zero render mode hides M0 here, while l hides it in every case. Setting
        // visibility directly is what lets these methods hide M0, since A0 ignores such requests.
        if (AppConfig.getRenderMode() != 0) {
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

    public void setImagescaleType(String load) {
        // A load string containing "widthFit" fits the whole frame inside the view, and anything
        // else crops to fill it. Call this only after A has bound coverImage, and with a non-null
        // load.
        if (load.contains("widthFit")) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public ImageView getmCoverImage() {
        return coverImage;
    }

    @Override
    protected void v1() {
        if (A0 instanceof ImageView) {
            ImageView imageView = (ImageView) A0;
            int j = this.j;
            // A j of 2 hides the image and sets the pause icon; 7 and every other value show the
            // play icon.
            if (j == 2) {
                imageView.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.ic_home_video_pause);
            } else if (j == 7) {
                imageView.setImageResource(R.mipmap.ic_home_video_play);
            } else {
                imageView.setImageResource(R.mipmap.ic_home_video_play);
            }
        }
    }

}
