/*
 * Type and amount are final; the amount is a string, e.g. type 2 with "30" for thirty diamonds
 * spent.
 */
package event;

/** Posted when the diamond balance changed locally: type 1 received, 2 spent; amount in diamonds. */
public class BalanceChangeEvent {

    private final int type;
    private final String amount;

    public BalanceChangeEvent(int type, String amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
