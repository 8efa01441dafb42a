/*
 * Callbacks for an avatar change: a success signal or an error message.
 */
package app.mvp.club;

import views.BaseView;

public interface AvatarView extends BaseView {
    void onAvatarSuccess();
    void showAvatarError(String msg);
}
