// Stands in for GSYVideoPlayer's IPlayerManager (com.shuyu.gsyvideoplayer.player), not served by Maven Central;
// members keep the obfuscated names the app's players use.
package com.shuyu.gsyvideoplayer.player;

/**
 * The decoder behind a player's manager.
 */
public interface IPlayerManager {
    /** setNeedMute(needMute): plays without sound. */
    void c(boolean needMute);
}
