/*
 * Video player on StandardGSYVideoPlayer using video_layout_empty. It ignores all touch input and
 * loads a cover picture from the URL before the superclass handles that URL.
 */
package com.norviza.clubprogram.widget;

import app.util.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norviza.clubprogram.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

import outline.RoundOutlineProvider;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor rounds the corners with radius len_8; the one-argument constructor
        // leaves them square.
        setOutlineProvider(new RoundOutlineProvider(getResources().getDimensionPixelSize(R.dimen.len_8)));
        setClipToOutline(true);

    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setThumbImageView(View view) {
        super.setThumbImageView(view);
    }

    @Override
    protected boolean S(String url, boolean cacheWithPlay, File cachePath,
                        String title, boolean playOnCompleted) {
        ImageView thumb = findViewById(R.id.thumb);
        // The same URL goes to both the cover loader and the superclass.
        ImageLoader.loadCover(thumb, url); // thumb image init
        return super.S(url, cacheWithPlay, cachePath, title, playOnCompleted);
    }

    @Override
    public void a() {
        super.a();
        getGSYVideoManager().k().c(true);
    }

    @Override
    protected void M0(float x, float y) {
        super.M0(x, y);
        // Resets these three inherited flags after the superclass step.
        j0 = false;
        i0 = false;
        l0 = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false without calling super, so neither this view nor its children receive
        // touches, and the parent treats the event as unhandled.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_empty;
    }
}
