/*
 * Immutable holder of one user id, fixed by the constructor and read through its getter.
 */
package event;

/** One more message was exchanged with a pub user; the pub chat counts it. */
public class TalkCountEvent {
    private final long userId;

    public TalkCountEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
