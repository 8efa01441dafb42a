/*
 * Receives the callbacks from AccostSettingPresenter. loadTemplates and onRetry carry no data, so
 * a tab gets the new list only through a later showTemplates.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;

import views.BaseView;

/**
 * One tab (text, picture or audio) of the accost template settings.
 */
public interface AccostSettingView extends BaseView {
    /**
     * Receives the whole result bean, the same one for every tab.
     */
    void showTemplates(AccostTemplateResultBean bean);

    /**
     * A template was added; the list should be loaded again.
     */
    void loadTemplates();

    /**
     * A template was deleted; the list should be loaded again.
     */
    void onRetry();

    /**
     * A message from the server after a change was accepted.
     */
    void showMessage(String message);

    /**
     * The list could not be loaded.
     */
    void onLoadFailed(String message);
}
