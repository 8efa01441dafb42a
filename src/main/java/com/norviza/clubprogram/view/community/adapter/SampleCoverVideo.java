/*
 * Video player view built on StandardGSYVideoPlayer that inflates sample_video_cover and overrides
 * several base hooks around the M0 field. After init it shows M0 when j is -1, 0 or 7, and it
 * ignores A0 calls that would set M0 to anything but visible. Surface callbacks later hide M0: l
 * always does, b only when the render mode is not 0.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.norviza.clubprogram.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import config.AppConfig;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
   
    ImageView coverImage;

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    @Override
    protected void A(Context context) {
        super.A(context);
        coverImage = findViewById(R.id.thumbImage);
        // The null check guards M0 before its visibility is set.
        if (M0 != null &&  (j == -1 ||  j == 0 || j == 7)) {
            M0.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_cover;
    }

    @Override
    protected void A0(View v, int actionBar) {
        // Calls for other views, or that make M0 visible, fall through to the base class.
        if ( v == M0 && actionBar != View.VISIBLE) {
            return;
        }
        super.A0(v, actionBar);
    }

    @Override
    protected void M0(float x, float y) {
        super.M0(x, y);
        // These three flags are reset to false after every base M0(x, y) call.
        j0 = false;
        i0 = false;
        l0 = false;
    }

    @Override
    protected void U0(GSYBaseVideoPlayer now, GSYBaseVideoPlayer full) {
        super.U0(now, full);
        // Both players must be SampleCoverVideo instances, or these casts throw; W0 is copied from
        // the current player to the full one.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) now;
        SampleCoverVideo sampleFull = (SampleCoverVideo) full;
        sampleFull.W0 = sampleCoverVideo.W0;
    }

    @Override
    public void b(Surface surface) {
        super.b(surface);
        // Render mode 0 leaves M0 as it is when b fires.
        if (AppConfig.getRenderMode() != 0) {
            if (M0 != null && M0.getVisibility() == View.VISIBLE) {
                M0.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void l(Surface surface) {
        super.l(surface);
        if (M0 != null && M0.getVisibility() == View.VISIBLE) {
            M0.setVisibility(INVISIBLE);
        }
    }
}
