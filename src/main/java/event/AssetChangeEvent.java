/*
 * Type and amount are final and fixed at construction; the amount is kept as a string, not a
 * number.
 */
package event;

/** Posted when the user's assets changed locally; type 2 means diamonds, amount the diamonds spent. */
public class AssetChangeEvent {

    private final int type;
    private final String amount;

    public AssetChangeEvent(int type, String amount) {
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
