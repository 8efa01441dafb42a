/*
 * Callbacks for a secretary that was set or removed on the server.
 */
package presenter;

import views.BaseView;

/** The secretary picker (SelectAdminActivity). */
public interface SelectAdminView extends BaseView {

    void onSetSecretarySuccess();

    void onCancelSecretarySuccess();
}
