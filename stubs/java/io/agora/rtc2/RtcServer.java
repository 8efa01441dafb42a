// Stands in for Agora's RTC network (not served by Maven Central): the other side of a channel.
package io.agora.rtc2;

/**
 * The RTC network as seen from this device: the other party of a call joins or leaves the channel
 * (on a real network, from the other phone), and the engine in that channel hears of it through
 * its handler (onUserJoined and the first audio frame, onUserOffline).
 */
public final class RtcServer {
    private static final RtcServer INSTANCE = new RtcServer();

    private RtcServer() {
    }

    public static RtcServer getInstance() {
        return INSTANCE;
    }

    /** The channel this device's engine is in, or null. */
    public String channelOfThisDevice() {
        RtcEngine engine = RtcEngine.current();
        return engine == null ? null : engine.getChannel();
    }

    /** Another user joins the channel; false when this device is not in it. */
    public boolean join(String channel, int uid) {
        RtcEngine engine = RtcEngine.current();
        if (engine == null || channel == null || !channel.equals(engine.getChannel())) {
            return false;
        }
        engine.remoteJoined(uid);
        return true;
    }

    /** Another user leaves the channel; false when this device is not in it. */
    public boolean leave(String channel, int uid) {
        RtcEngine engine = RtcEngine.current();
        if (engine == null || channel == null || !channel.equals(engine.getChannel())) {
            return false;
        }
        engine.remoteLeft(uid);
        return true;
    }
}
