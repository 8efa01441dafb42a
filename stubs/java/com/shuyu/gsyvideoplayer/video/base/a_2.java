// Stands in for GSYVideoPlayer's video manager bridge (obfuscated video.base.a_2), not served by Maven Central.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;

/**
 * The manager a player hands its playback to. Nothing is decoded here; it only keeps the context.
 */
public class a_2 {
    private Context context;

    /** initContext(context) */
    public void E(Context context) {
        this.context = context;
    }

    /** Nothing is ever played here. */
    public boolean isPlaying() {
        return false;
    }
}
