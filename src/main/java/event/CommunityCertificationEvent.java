/*
 * Both the outcome and the reason are final; the reason matters only when passed is false.
 */
package event;

/** Posted when the community certification passed (true) or failed (false, with the reason). */
public class CommunityCertificationEvent {

    private final boolean passed;
    private final String reason;

    public CommunityCertificationEvent(boolean passed, String reason) {
        this.passed = passed;
        this.reason = reason;
    }
}
