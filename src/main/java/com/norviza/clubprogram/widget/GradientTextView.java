/*
 * Keeps a gradientEnabled flag and puts a LinearGradient shader on the text paint whenever the
 * flag is set and the width is known. enableGradient and onSizeChanged both go through
 * applyShader, and disableGradient clears the flag and removes the shader.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can paint its text with a left-to-right colour gradient (the coloured nickname
 * some users have). The gradient spans the view's width and follows it when the size changes.
 */
public class GradientTextView extends AppCompatTextView {
    /**
     * Three colour stops spread evenly across the width, because the positions argument below is
     * null.
     */
    private static final int[] COLORS = {Color.parseColor("#FF6A3D"), Color.parseColor("#FF3DA8"),
            Color.parseColor("#9B5CFF")};
    private boolean gradientEnabled;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableGradient() {
        gradientEnabled = true;
        applyShader(getWidth());
    }

    /**
     * Back to the plain text colour; needed for recycled list rows.
     */
    public void disableGradient() {
        gradientEnabled = false;
        getPaint().setShader(null);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (gradientEnabled) {
            applyShader(w);
        }
    }

    private void applyShader(int width) {
        // Before the first layout the width is 0; onSizeChanged applies it then.
        if (width > 0) {
            // The shader is rebuilt for every new width, so at 300px wide the gradient runs from x
            // 0 to 300; CLAMP extends the end colours past it.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.CLAMP));
        }
        invalidate();
    }
}
