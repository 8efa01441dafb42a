/*
 * A static pass-through to GSYVideoManager, so screens release playback without naming the
 * library.
 */
package player;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The app's video player calls (GSYVideoPlayer's, under the app's name).
 */
public class VideoPlayer {

    /** Stops every player of the page. */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
