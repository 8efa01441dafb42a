/*
 * Video player on GSYVideoPlayer's StandardGSYVideoPlayer with the video_layout_detail layout,
 * handling M0 the same way as the club player. M0 is shown in A when j is -1, 0 or 7 and hidden by
 * b and l, and the A0 override blocks every request to hide it. Four state hooks, U, g0, f0 and
 * h0, each run the superclass step, log a tag and then show L0. v1 chooses a pause or play image
 * for A0 from j.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norviza.clubprogram.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import config.AppConfig;
import common.Logger;

public class DetailControlVideo extends StandardGSYVideoPlayer {

    public DetailControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void A(Context context) {
        super.A(context);

        coverImage = findViewById(R.id.surface_cover);
        if (M0 != null) {
            if (j == -1
                    || j == 0
                    || j == 7) {

                M0.setVisibility(View.VISIBLE);
            }
        }
    }

    ImageView coverImage;

    public ImageView getmCoverImage() {
        return coverImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_detail;
    }

    @Override
    public void b(Surface surface) {
        super.b(surface);
        if (AppConfig.getMode() != 0) {
            if (M0 != null && M0.getVisibility() == View.VISIBLE) {
                M0.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void A0(View view, int visibility) {
        if (view == M0) {
            // Only visibility 0 (View.VISIBLE) for M0 reaches the superclass. The L0 calls below
            // always pass through because they also ask for VISIBLE.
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

    /**
     * Set to true when d0 runs and when a seek drag starts. In onStartTrackingTouch it is set
     * before the superclass handles the event.
     */
    protected boolean seekTouching = true;
    @Override
    protected void d0() {
        super.d0();
        seekTouching = true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekTouching = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void U() {

        super.U();
        Logger.info("Sample startAfterPrepared");
        // Shows L0 again after the superclass step, going through this class's A0 override.
        A0(L0, VISIBLE);

    }




    /**
     * 处于正在播放
     */
    @Override
    protected void g0() {
        super.g0();
        Logger.info("Sample changeUiToPlayingShow");
        A0(L0, VISIBLE);
    }

    /**
     * 显示正在缓冲
     */
    @Override
    protected void f0() {
        super.f0();
        Logger.info("Sample changeUiToPlayingBufferingShow");
        A0(L0, View.VISIBLE);
    }

    /**
     * 显示准备中
     */
    @Override
    protected void h0() {
        super.h0();
        Logger.info("Sample changeUiToPreparingShow");
        A0(L0, View.VISIBLE);
    }

    @Override
    protected void v1() {
        // A0 here is the inherited field, not the A0 method, since Java keeps field and method
        // names apart. j == 2 gets view_click_pause_selector, and any other value gets
        // view_click_play_selector.
        if (A0 instanceof ImageView) {
            final ImageView imageView = (ImageView) A0;
            if (j == 2) {
                imageView.setImageResource(R.drawable.view_click_pause_selector);
            } else if (j == 7) {
                imageView.setImageResource(R.drawable.view_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.view_click_play_selector);
            }
        }
    }
}
