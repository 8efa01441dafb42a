/*
 * Keeps the odds and the diamonds as final strings, exactly as the constructor got them, with no
 * parsing.
 */
package event;

/** Posted when the user won a prize: the odds it came with and the diamonds won. */
public class PrizeEvent {
    private final String rate;
    private final String diamond;

    public PrizeEvent(String rate, String diamond) {
        this.rate = rate;
        this.diamond = diamond;
    }

    public String getRate() {
        return rate;
    }

    public String getDiamond() {
        return diamond;
    }
}
