package event;

/** Posted when the signed-in user's friends changed, so the contact list reloads. */
public class ContactRefreshEvent {
}
