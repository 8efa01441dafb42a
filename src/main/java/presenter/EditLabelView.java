/*
 * Callbacks of the label editing screen; both save outcomes carry the comma-separated id string
 * that was sent.
 */
package presenter;

import com.norviza.clubprogram.entiy.my.TagTemplateData;

import views.BaseView;

/**
 * The label editing screen: the templates to choose from, and the outcome of saving the chosen ids.
 */
public interface EditLabelView extends BaseView {
    void onTemplatesLoaded(TagTemplateData data);

    void onSaveSuccess(String tags);

    void onSaveFailed(String tags);
}
