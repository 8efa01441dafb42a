/*
 * Holds one final flag: true when a headset is plugged in, false when it is pulled out.
 */
package event;

/** Posted by HeadsetReceiver when a headset is plugged in or pulled out. */
public class HeadsetEvent {

    private final boolean plugged;

    public HeadsetEvent(boolean plugged) {
        this.plugged = plugged;
    }

    public boolean isPlugged() {
        return plugged;
    }
}
