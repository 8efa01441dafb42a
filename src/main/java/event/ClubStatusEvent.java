/*
 * Pairs the user id with the status code, both final, so a posted event keeps the values the
 * poster gave.
 */
package event;

/** Posted when the club relation with a user changed: status 1 invited, 2 joined. */
public class ClubStatusEvent {
    private final String userId;
    private final int status;

    public ClubStatusEvent(String userId, int status) {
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
