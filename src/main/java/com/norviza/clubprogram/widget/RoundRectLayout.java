/*
 * Keeps one clip path sized to the layout and applies it in draw(), around everything the view
 * paints: its background, its own content and its children. The path depends on both the size and
 * the corner radius, so onSizeChanged and setCornerRadius each rebuild it through updatePath.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose background and children are clipped to a rounded rectangle. The corner
 * radius is 8dp unless setCornerRadius gives another (in pixels).
 */
public class RoundRectLayout extends RelativeLayout {
    private final Path clipPath = new Path();
    private float cornerRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        // The background is drawn in draw(), so the clip there covers it as well.
        setWillNotDraw(false);
    }

    /**
     * Takes pixels, not dp; called before the first layout, it builds a zero-size path that
     * onSizeChanged later replaces.
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // Restoring to the saved count keeps the clip from affecting drawing that follows on the
        // same canvas.
        canvas.restoreToCount(save);
    }
}
