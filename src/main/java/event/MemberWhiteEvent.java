/*
 * Both values are final. isWhite is an int rather than a boolean, so 1 means white-listed and any
 * other value means the member is not.
 */
package event;

/**
 * Posted when a club member's white-list flag changed: the member's position in the list without
 * the owner, and the new flag (1 white-listed).
 */
public class MemberWhiteEvent {

    private final int position;
    private final int isWhite;

    public MemberWhiteEvent(int position, int isWhite) {
        this.position = position;
        this.isWhite = isWhite;
    }

    public int getPosition() {
        return position;
    }

    public int getIsWhite() {
        return isWhite;
    }
}
