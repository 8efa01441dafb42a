/*
 * A single callback fired when the delete request returns code 1.
 */
package app.mvp.club;

import views.BaseView;

public interface SubmitResultView extends BaseView {
    void onSubmitSuccess();
}
