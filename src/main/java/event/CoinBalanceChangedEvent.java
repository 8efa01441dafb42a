/*
 * Holds the success flag and the reason as final fields, set once in the constructor.
 */
package event;

/** Posted when the coin balance changed on the server; success false carries the reason. */
public class CoinBalanceChangedEvent {

    private final boolean success;
    private final String reason;

    public CoinBalanceChangedEvent(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }
}
