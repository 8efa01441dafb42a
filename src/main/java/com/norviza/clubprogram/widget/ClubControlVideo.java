/*
 * Video player built on GSYVideoPlayer's StandardGSYVideoPlayer that uses the video_layout_club
 * layout and adjusts the inherited M0 and A0 views in the player's hooks. M0 is shown in A when j
 * is -1, 0 or 7, and is hidden again by b and l. The A0 override passes only requests that show
 * M0, so the superclass cannot hide it by itself.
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

public class ClubControlVideo extends StandardGSYVideoPlayer {
    public ClubControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void A(Context context) {
        super.A(context);

        // surface_cover must exist in video_layout_club; this view backs getmCoverImage and
        // setImagescaleType.
        coverImage = findViewById(R.id.surface_cover);
        if (M0 != null) {
            if (j == -1
                    || j == 0
                    || j == 7) {

                M0.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Has no initializer, so a value assigned by an override that runs during the superclass
     * constructor is kept afterwards.
     */
    ImageView coverImage;

    public ImageView getmCoverImage() {
        return coverImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_club;
    }

    @Override
    public void b(Surface surface) {
        super.b(surface);
        // When AppConfig.getMode() returns 0, M0 is left as it was.
        if (AppConfig.getMode() != 0) {
            if (M0 != null && M0.getVisibility() == View.VISIBLE) {
                M0.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void A0(View view, int visibility) {
        if (view == M0) {
            // 0 is View.VISIBLE, so only show requests for M0 reach the superclass, and hide
            // requests are dropped.
            if (visibility == 0) {
                super.A0(view, visibility);

            }
        } else {
            super.A0(view, visibility);
        }
    }

    @Override
    public void l(Surface surface) {
        super.l(surface);
        if (M0 != null && M0.getVisibility() == View.VISIBLE) {
            M0.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void v1() {
        if (A0 instanceof ImageView) {
            final ImageView imageView = (ImageView) A0;
            // j == 2 hides the A0 image; every other j value gets video_click_play_selector.
            if (j == 2) {
                imageView.setVisibility(GONE);
            } else if (j == 7) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    public void setImagescaleType(String imgScaleType) {
        // Uses a substring match, so any value containing widthFit, such as widthFitTop, fits the
        // whole image. A null argument throws NullPointerException.
        if (imgScaleType.contains("widthFit")) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }
}
