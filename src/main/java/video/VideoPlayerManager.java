/*
 * Static pass-throughs to GSYVideoManager: releaseAllVideos and release both call its
 * releaseAllVideos, and pause calls its onPause.
 */
package video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The app's video players as a whole: the one playing video, over the player library's manager. */
public final class VideoPlayerManager {

    private VideoPlayerManager() {
    }

    /** Stops and releases every player, so that no video keeps playing. */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /** releaseAllVideos(), under the name some callers use. */
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Pauses the playing video. */
    public static void pause() {
        GSYVideoManager.onPause();
    }
}
