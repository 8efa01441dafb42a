package event;

/** Posted when the chat server asks the app to reload the user's data. */
public class RefreshEvent {
}
