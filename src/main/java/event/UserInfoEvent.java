/*
 * Holds one UserInfo reference, set by the constructor and returned as is by the getter; null is
 * accepted.
 */
package event;

import com.norviza.clubprogram.entiy.login.UserInfo;

/** Posted when the home page turns to a page showing another user. */
public class UserInfoEvent {
    private final UserInfo userInfo;

    public UserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
