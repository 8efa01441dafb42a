// Stands in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served by Maven Central.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Knows the player that was started last, so a page can stop it.
 */
public class GSYVideoManager {
    private static WeakReference<GSYBaseVideoPlayer> current = new WeakReference<>(null);

    /** The player that starts now becomes the current one. */
    public static void setCurrent(GSYBaseVideoPlayer player) {
        current = new WeakReference<>(player);
    }

    /** Pauses the current player. */
    public static void onPause() {
        GSYBaseVideoPlayer player = current.get();
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** Stops the current player. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = current.get();
        if (player != null) {
            player.N();
        }
        current = new WeakReference<>(null);
    }
}
