/*
 * Callbacks for SubmitGiftCustomPresenter: a success, or the server's message.
 */
package mvp;

import views.BaseView;

public interface SubmitGiftCustomView extends BaseView {
    void onSubmitSuccess();

    void showMessage(String message);
}
