package event;

/** Posted when the signed-in user's friends changed, so their own page reloads. */
public class FriendRefreshEvent {
}
