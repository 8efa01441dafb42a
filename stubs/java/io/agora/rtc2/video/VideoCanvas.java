// Stands in for Agora RTC's VideoCanvas (io.agora.rtc2.video), not served by Maven Central.
package io.agora.rtc2.video;

import android.view.View;

/**
 * Where a user's video is drawn: the view, how it fills it, and whose video (uid 0: the local one).
 */
public class VideoCanvas {

    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;
    /** 0: the engine's default. */
    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
