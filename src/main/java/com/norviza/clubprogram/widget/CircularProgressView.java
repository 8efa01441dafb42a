/*
 * Draws a full background ring and, over it, an arc whose sweep follows progress. setProgress
 * jumps to a value, while animateProgress runs a ValueAnimator that feeds each frame through
 * updateProgress. Both paths clamp the value and invalidate, so onDraw repaints. The animator is
 * the only other state and is cancelled on detach.
 */
package com.norviza.clubprogram.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise from the top to show progress from 0 to 100 (recording and playback
 * countdowns).
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3dp, converted to pixels with the display density.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps give the progress arc rounded ends; the background ring keeps the default
        // caps.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF56AB"));
    }

    /**
     * Shows the given progress at once; values are kept within 0..100. A running animation is
     * stopped.
     */
    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        updateProgress(progress);
    }

    /**
     * Moves from the current progress to the target over duration milliseconds.
     */
    public void animateProgress(int target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress, so a call that cancels a running animation continues
        // from where it stopped; the target is clamped, and 150 animates to 100.
        animator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(target, 100)));
        animator.setDuration(duration);
        // Linear timing keeps the fill proportional to elapsed time, as a countdown needs.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> updateProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    private void updateProgress(int value) {
        progress = Math.max(0, Math.min(value, 100));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates a view that has left the window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width, so the stroke, which is centred on the path,
        // stays inside the padded bounds.
        float half = backPaint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a 90 degree arc.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
    }
}
