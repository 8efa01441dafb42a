/*
 * Carries the new contact's user id, final and set only in the constructor.
 */
package event;

/** Posted when a user became one of the signed-in user's contacts, so pages showing them reload. */
public class ContactAddedEvent {

    private final String userId;

    public ContactAddedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
