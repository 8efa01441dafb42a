/*
 * Holds the diamond count as a final long, set by the constructor.
 */
package event;

/** The user was rewarded diamonds (for chatting in the pub); the open screen shows it. */
public class DiamondRewardEvent {
    private final long amount;

    public DiamondRewardEvent(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }
}
