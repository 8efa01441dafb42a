/*
 * Holds the peer's id and the new intimacy as an int, both final; the value is the new level, not
 * a difference.
 */
package event;

/** Posted when the intimacy with userId changed to a new value. */
public class IntimacyChangeEvent {

    private final String userId;
    private final int intimacy;

    public IntimacyChangeEvent(String userId, int intimacy) {
        this.userId = userId;
        this.intimacy = intimacy;
    }

    public String getUserId() {
        return userId;
    }

    public int getIntimacy() {
        return intimacy;
    }
}
