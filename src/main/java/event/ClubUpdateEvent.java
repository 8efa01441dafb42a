/*
 * data is fixed at construction, while amount has its own setter and stays null until setAmount is
 * called, so a subscriber sees null when no amount was given.
 */
package event;

/**
 * Posted when a club join was paid for (with the club owner's user id and the amount paid), or,
 * without data, to ask the club page to apply with the default message.
 */
public class ClubUpdateEvent {

    private final String data;
    private String amount;

    public ClubUpdateEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
