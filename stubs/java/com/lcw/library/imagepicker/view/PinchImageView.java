// Stands in for ImagePicker's PinchImageView (com.lcw.library.imagepicker.view), not served by Maven Central;
// members keep the obfuscated names the app uses.
package com.lcw.library.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image fitted to the view. This stand-in does not zoom, so it keeps no zoom state.
 */
public class PinchImageView extends AppCompatImageView {

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** reset(): back to the unzoomed image. */
    public void t() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
