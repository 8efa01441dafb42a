// Stands in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), not served by Maven Central.
package com.shuyu.gsyvideoplayer.listener;

/**
 * What a player tells about its playback.
 */
public interface VideoAllCallBack {
    /** The video at url is ready and starts. */
    void onPrepared(String url, Object... objects);
}
