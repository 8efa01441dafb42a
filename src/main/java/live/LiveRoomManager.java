/*
 * A lazily created singleton whose two fields move together: setLiveStreamId marks the room joined
 * exactly when the id is non-null, and exitLiveRoom clears both. All state access is synchronized
 * on the instance. The RTC app id is read from the call kit's config, and startLive launches a
 * screen named by its class in a new task.
 */
package live;

import android.content.ComponentName;
import android.content.Intent;

import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallKitConfig;
import com.norviza.clubprogram.application.MyApplication;

/**
 * The user's own live session: the stream they host and whether they are in its room. A user
 * has at most one; starting another, or a call, waits until it is left.
 */
public class LiveRoomManager {

    private static final String START_SHOW_ACTIVITY = "com.yj.videoshow.business.startshow.StartShowActivity";

    private static LiveRoomManager instance;

    private String liveStreamId;
    private boolean inLiveRoom;

    /**
     * Synchronized on the class, so concurrent first calls still create one instance.
     */
    public static synchronized LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    /** How many live sessions this user still has open: 0 or 1. */
    public synchronized int getUnreadCount() {
        // 1 if either field is set; only setLiveStreamId and exitLiveRoom change them, always
        // together, so this matches isInLiveRoom.
        return liveStreamId != null || inLiveRoom ? 1 : 0;
    }

    public synchronized void setLiveStreamId(String liveStreamId) {
        this.liveStreamId = liveStreamId;
        // Passing null both clears the id and leaves the room.
        this.inLiveRoom = liveStreamId != null;
    }

    public synchronized boolean isInLiveRoom() {
        return inLiveRoom;
    }

    public synchronized boolean isConnected() {
        // Reports the same flag as isInLiveRoom.
        return inLiveRoom;
    }

    public synchronized void exitLiveRoom() {
        inLiveRoom = false;
        liveStreamId = null;
    }

    public void disconnect() {
        // Same as exitLiveRoom; no connection is closed beyond clearing the two fields.
        exitLiveRoom();
    }

    /** The RTC app id live streams run under: the call kit's, as calls use the same RTC account. */
    public String getAgoraAppId() {
        EaseCallKitConfig config = EaseCallKit.getInstance().getCallKitConfig();
        // Null when the call kit has no config yet.
        return config == null ? null : config.getAgoraAppId();
    }

    /** Opens the screen where the user sets up and starts a live stream. */
    public void startLive() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(MyApplication.getInstance(), START_SHOW_ACTIVITY));
        // The activity is started from the application context, which has no task of its own, so
        // Android needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
