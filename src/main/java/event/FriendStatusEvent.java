/*
 * Pairs the user id with the status code, both final. Status 1 covers both invited and friends, so
 * a subscriber cannot tell those two apart from this event alone.
 */
package event;

/** Posted when the relation with a user changed: status 1 invited or friends, 0 no longer. */
public class FriendStatusEvent {

    private final String userId;
    private final int status;

    public FriendStatusEvent(String userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
