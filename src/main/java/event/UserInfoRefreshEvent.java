package event;

/** Posted when the cached user info changed, so the my page redraws its header. */
public class UserInfoRefreshEvent {
}
