/*
 * Holds the count in a final field set by the constructor and read through getCount.
 */
package event;

/**
 * An accost was paid for and sent; count is how many.
 */
public class AccostSuccessEvent {

    private final int count;

    public AccostSuccessEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
