package event;

/** Posted when the user's data changed. */
public class UserEvent {
}
