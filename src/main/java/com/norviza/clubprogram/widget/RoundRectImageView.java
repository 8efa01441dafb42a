/*
 * Clips the image to a rounded rectangle. The radius is fixed at construction, the path is rebuilt
 * on each size change, and onDraw applies the clip only around the image drawing.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (photos and covers): the drawing is clipped to a rounded
 * rectangle with an 8dp corner radius.
 */
public class RoundRectImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final float radius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels, which is 24px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The rectangle spans the full view bounds, padding included.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so it does not carry over to later
        // drawing on this canvas.
        canvas.restoreToCount(save);
    }
}
