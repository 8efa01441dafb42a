package event;

/** Posted when the signed-in user's profile changed elsewhere, so their own page reloads. */
public class ProfileRefreshEvent {
}
