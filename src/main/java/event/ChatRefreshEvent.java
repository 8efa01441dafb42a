/*
 * The userId field starts as null, meaning no peer is skipped.
 */
package event;

/** Asks open chat screens to redraw their message lists; userId, when set, names a peer to skip. */
public class ChatRefreshEvent {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
