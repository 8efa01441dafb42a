/*
 * Holds an action code and the accosted user's id, both final and set only in the constructor.
 */
package event;

/** Posted when an accost used up one of today's free accosts; userId is the accosted user. */
public class ActionEvent {

    private final int action;
    private final String userId;

    public ActionEvent(int action, String userId) {
        this.action = action;
        this.userId = userId;
    }
}
