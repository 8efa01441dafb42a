// Stands in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), not served by Maven Central.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view SVGA animations play in. No SVGA decoder here: it shows what is set on it as an
 * ImageView does.
 */
public class SVGAImageView extends AppCompatImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the frame; with play, the animation goes on from there. */
    public void stepToFrame(int frame, boolean play) {
        // Only stores the arguments; SVGAPlayer draws that frame and, when play is true, starts
        // the animation from it.
        this.frame = frame;
        this.playing = play;
    }

    public boolean isAnimating() {
        return playing;
    }

    private int frame;
    private boolean playing;
}
