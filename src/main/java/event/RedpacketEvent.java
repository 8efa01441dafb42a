/*
 * Holds one final status code; unlike RedPacketStatusEvent, it also has 1 for grabbed.
 */
package event;

/** Posted when a red packet was looked at: 1 grabbed by the user, 2 all shares taken, 3 expired. */
public class RedpacketEvent {

    private final int status;

    public RedpacketEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
