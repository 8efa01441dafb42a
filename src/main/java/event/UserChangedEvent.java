package event;

/** Posted when the signed-in account's data changed, so their own page reloads. */
public class UserChangedEvent {
}
