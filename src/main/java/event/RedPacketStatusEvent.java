/*
 * Holds one final status code, 2 or 3, as the detail page posts it.
 */
package event;

/** Posted by the red packet detail page: 2 all shares taken, 3 expired. */
public class RedPacketStatusEvent {

    private final int status;

    public RedPacketStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
