/*
 * Status callbacks: success carries the sent value, failure carries the user value and a message.
 */
package app.mvp.club;

import views.BaseView;

public interface ItemStatusView extends BaseView {
    void onStatusUpdated(int receipt01);

    void showUpdateError(int user, String msg);
}
