/*
 * getAmount and getValue both return the same final string, so either one reads the diamonds.
 */
package event;

/** Posted when the user was rewarded diamonds; amount is the number of diamonds. */
public class DataChangeEvent {

    private final String amount;

    public DataChangeEvent(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getValue() {
        return amount;
    }
}
