package app.mvp.club;

import views.BaseView;

/**
 * Create, modify and delete results. Each error callback may receive a null message.
 */
public interface ItemEditView extends BaseView {
    void onSubmitSuccess();
    void showSubmitError(String msg);
    void onModifySuccess();
    void showModifyError(String msg);
    void onDeleteSuccess();
    void showDeleteError(String msg);
}
