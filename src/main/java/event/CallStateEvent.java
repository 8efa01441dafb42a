/*
 * Holds a single final state code; a subscriber checks for 0 to know that no call remains.
 */
package event;

/** Posted when the state of a voice or video call changes; 0 means no call is running. */
public class CallStateEvent {

    private final int state;

    public CallStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
