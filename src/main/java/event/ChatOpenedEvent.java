/*
 * Carries the peer's user id, final and set at construction.
 */
package event;

/**
 * A chat relation with the user was opened (the server accepted the chat request).
 */
public class ChatOpenedEvent {

    private final String userId;

    public ChatOpenedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
