/*
 * Shows a progress image partly covered by a mask view. The constructor inflates the layout into
 * this LinearLayout and binds the views once, and setProgress resizes the mask so it hides the
 * part of the image beyond the given percent.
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

public class GameLoadingView extends LinearLayout {
    private ImageView progressImage;
    private int imageWidth;
    private View maskView;

    public GameLoadingView(Context context) {
        this(context, null);
    } public GameLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    } public GameLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_game_loading,this,true);
        
        bindViews();
    }

    private void bindViews() {
        progressImage = findViewById(R.id.img_game_progress);
        maskView = findViewById(R.id.view_mask);
    }

    private void measureImageWidth() {
        imageWidth = progressImage.getWidth();
    }

    public void setProgress(int percent) {

        // The width is read on every call because it is 0 until the image has been laid out, so
        // calls made before layout change nothing.
        measureImageWidth();

        if (imageWidth == 0) return;

        // The mask covers the remaining (100 - percent)% from the right edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                imageWidth * (100 - percent) / 100, LayoutParams.MATCH_PARENT
        );

        // Right gravity pins the mask to the right edge: for a 200 px image at 30 percent the mask
        // is 200 * 70 / 100 = 140 px wide and the left 60 px stay visible.
        params.gravity = Gravity.RIGHT;

        maskView.setLayoutParams(params);

    }

}
