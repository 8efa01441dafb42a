/*
 * Callbacks the profile editing presenter drives. showUserInfo and showModifyConfig fill the
 * screen, showToastMessage reports a rejected request, and each onXSaved confirms one field.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.ProfileModifyConfigBean;
import com.norviza.clubprogram.entiy.login.UserInfo;

import views.BaseView;

/**
 * The profile editing screen. Each onXSaved receives the value that was saved.
 */
public interface EditInfoView extends BaseView {
    void showUserInfo(UserInfo user);

    void showModifyConfig(ProfileModifyConfigBean config);

    void showToastMessage(String message);

    /**
     * Despite its name, the parameter holds the saved field value, not a server message.
     */
    void onNicknameSaved(String message);

    void onAgeSaved(String message);

    void onHeightSaved(String message);

    void onWeightSaved(String message);

    void onProfessionSaved(String message);

    void onBwhSaved(String message);

    /**
     * The picked picture was uploaded and saved; may be called off the main thread.
     */
    void onModifySucceeded();

    /**
     * The picked picture could not be uploaded or saved; may be called off the main thread.
     */
    void onModifyFailed(String message);
}
