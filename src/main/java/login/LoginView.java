package login;

import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

/**
 * The phone-and-code login screen as LoginPresenter sees it.
 */
public interface LoginView extends BaseView {
    /**
     * The code request failed, so the buttons that ask for a code may be used again.
     */
    void enableCodeButtons();

    /**
     * The server accepted the code request; the screen starts its countdown.
     */
    void onCodeSent();

    /**
     * The code was accepted. isUserExist tells an existing account from a new registration.
     */
    void onUserChecked(UserData data);

    /**
     * The friend list after a login, or null when it could not be loaded.
     */
    void onFriendsLoaded(FriendListData friendsInfo);
}
