/*
 * Outcome callbacks used when a song order is accepted: success, or the server's error message.
 */
package app.mvp.club;

import views.BaseView;

public interface MessageView extends BaseView {
    void onMessageSuccess();
    void showMessageError(String msg);
}
