/*
 * Carries the action string exactly as given, as a final field; subscribers compare it to tell the
 * outcomes apart.
 */
package event;

/** Posted when a payment finished; action is e.g. "ACTION_PAY_RESULT_BROADCAST_SUCCESS". */
public class PayResultEvent {

    private final String action;

    public PayResultEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
