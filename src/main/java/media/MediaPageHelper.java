/*
 * Each of the three methods releases every player GSYVideoManager tracks, so they act alike and
 * any of them may be called.
 */
package media;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** Stops the video players of a page that is paused or closed. */
public class MediaPageHelper {

    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void releaseAll() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void stopMedia() {
        GSYVideoManager.releaseAllVideos();
    }
}
