/*
 * Callbacks for ServiceOpenPresenter: success with no data, or an error message.
 */
package app.community;

import views.BaseView;

public interface OpenServiceView extends BaseView {
    void onServiceOpened();
    void showError(String message);
}
