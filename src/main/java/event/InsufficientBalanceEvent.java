/*
 * Carries the refused peer's id and the server's reason text, both final, so a subscriber can
 * match the peer before showing the reason.
 */
package event;

/** Posted when the server refused a chat message to userId; message is the server's reason. */
public class InsufficientBalanceEvent {

    private final String userId;
    private final String message;

    public InsufficientBalanceEvent(String userId, String message) {
        this.userId = userId;
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }
}
