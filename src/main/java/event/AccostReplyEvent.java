/*
 * Both values are set once in the constructor and kept in final fields, so a posted event never
 * changes.
 */
package event;

/** Posted when an accost to a user was answered or sent; type tells which, targetId the user. */
public class AccostReplyEvent {

    private final int type;
    private final String targetId;

    public AccostReplyEvent(int type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }
}
