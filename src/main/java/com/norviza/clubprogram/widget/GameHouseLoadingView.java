/*
 * Progress view that covers the right-hand part of an image with a mask whose width shrinks as
 * progress rises.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;

public class GameHouseLoadingView extends LinearLayout {

    private ImageView progressImage;
    private View progressMask;
    private int imageWidth;

    public GameHouseLoadingView(Context context) {
        this(context, null);
    }

    public GameHouseLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHouseLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_game_house_loading, this, true);
        bindViews();
    }

    private void bindViews() {
        progressImage = findViewById(R.id.iv_progress_house);
        progressMask = findViewById(R.id.view_mask);
    }

    private void measureImageWidth() {
        imageWidth = progressImage.getWidth();
    }

    public void setProgress(int progress) {
        measureImageWidth();
        // A width of 0 means the image has not been laid out yet, and the call then changes
        // nothing.
        if (imageWidth == 0) {
            return;
        }
        // Progress is a percentage. For a 200 px image at progress 30, the mask is 200 * 70 / 100
        // = 140 px wide and aligned right, leaving the left 60 px uncovered; at 100 the mask is 0
        // px wide.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                imageWidth * (100 - progress) / 100,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.RIGHT;
        progressMask.setLayoutParams(params);
    }
}
