/*
 * Carries the UserInfo of the user now shown, fixed when the event is built; the constructor
 * stores the object itself rather than a copy.
 */
package event;

import com.norviza.clubprogram.entiy.login.UserInfo;

/** Posted when the recommendation pager shows another user. */
public class CurrentUserChangedEvent {
    private final UserInfo userInfo;

    public CurrentUserChangedEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
