/*
 * The no-argument constructor gives type 0 with a null value, the other-change case. getType and
 * getChangeType return the same field, so either may be used, and value stays whatever string the
 * poster passed.
 */
package event;

/**
 * Posted when the user's profile changed. type says what changed (1 avatar, 2 nickname, 4
 * signature, 6 labels, 100 avatar frame, 0 other) and value holds the new value.
 */
public class AvatarChangeEvent {

    private final String value;
    private final int type;

    public AvatarChangeEvent() {
        this(null, 0);
    }

    public AvatarChangeEvent(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getChangeType() {
        return type;
    }
}
