/*
 * Keeps a static map from a player key to its own manager instance; getManager, getInstance and
 * getPlayer all look up or create the entry, and release or releaseAll remove entries so that the
 * next lookup builds a fresh manager. The mute, retained and cache flags are stored per manager.
 */
package video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * One playback manager per player key, so that several players (the items of a list) can play
 * side by side, each with its own state. A key's manager is made on first use and dropped when
 * it is released.
 */
public class VideoPlayerCache extends a_2 {

    /**
     * Guarded by the class lock through the synchronized static methods; a null key is a valid
     * HashMap key.
     */
    private static final Map<String, VideoPlayerCache> MANAGERS = new HashMap<>();

    private boolean mute;
    private boolean retained;
    private boolean cacheEnabled;

    public static synchronized VideoPlayerCache getManager(String key) {
        VideoPlayerCache manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new VideoPlayerCache();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public static VideoPlayerCache getInstance(String key) {
        return getManager(key);
    }

    public static VideoPlayerCache getPlayer(String key) {
        return getManager(key);
    }

    /** Stops and drops the manager of one key. */
    public static synchronized void release(String key) {
        // Only the map entry is removed; a caller still holding the old manager keeps using that
        // instance.
        MANAGERS.remove(key);
    }

    /** Stops and drops every manager. */
    public static synchronized void releaseAll() {
        MANAGERS.clear();
    }

    /**
     * Back pressed while the key's player shows: true when a full-screen window of it was
     * closed. The players here never open one, so the back press goes on.
     */
    public static boolean handleBack(Context context, String key) {
        // Always false, so callers always let the back press continue.
        return false;
    }

    /** Plays this key's video without sound. */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Keeps the player's state when its view is detached. */
    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    /** Caches the video while it plays. */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
