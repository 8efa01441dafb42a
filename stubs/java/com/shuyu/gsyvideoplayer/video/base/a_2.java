// Stands in for GSYVideoPlayer's video manager bridge (obfuscated video.base.a_2), not served by Maven Central.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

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

    private boolean muted;
    private final IPlayerManager player = new IPlayerManager() {
        @Override
        public void c(boolean needMute) {
            muted = needMute;
        }
    };

    /** getPlayer(): the decoder (here it only keeps whether the sound is off). */
    public IPlayerManager k() {
        return player;
    }

    /** Nothing is ever played here. */
    public boolean isPlaying() {
        return false;
    }
}
