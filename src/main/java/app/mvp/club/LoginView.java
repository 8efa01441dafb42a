/*
 * Login result callbacks, plus the avatar url delivered after an upload.
 */
package app.mvp.club;

import views.BaseView;

public interface LoginView extends BaseView {
    void onLoginSuccess();
    void showLoginError(String msg);
    void onAvatarUploaded(String avatarUrl);
}
