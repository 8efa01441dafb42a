/*
 * Carries the removed contact's user id, fixed at construction and read through getUserId.
 */
package event;

/** Posted when a user stopped being one of the signed-in user's contacts, so pages showing them reload. */
public class ContactRemovedEvent {

    private final String userId;

    public ContactRemovedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
