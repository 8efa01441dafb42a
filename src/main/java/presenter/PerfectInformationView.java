package presenter;

import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

/**
 * Completing the profile after the first login (registration), and the face check of the
 * verification page.
 */
public interface PerfectInformationView extends BaseView {
    /**
     * Registration went through; the new account with its id, token and chat signature.
     */
    void onUserDataLoaded(UserData userData);

    /**
     * The invite code was accepted for this mobile number.
     */
    void onCheckDataLoaded(CheckData checkData);

    /**
     * The registration request is on its way.
     */
    void onLoadStart();

    /**
     * Answer to the inviter look-up: found, and the inviter when found.
     */
    void onUserStatusChanged(boolean isLogin, SimpleUserData data);

    /**
     * The face photo has been submitted for review.
     */
    void onSubmitSuccess();

    /**
     * Registration or the face photo submission was refused; error is the server's message.
     */
    void onSubmitFailed(String error);
}
