/*
 * Callbacks a label-picking presenter calls. Only onLabelsLoaded must be implemented; every other
 * method is a no-op default, so a screen overrides just the answers it uses.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.LabelData;

import java.util.List;

import views.BaseView;

/**
 * The label picker: the user's own labels and the interest labels, and saving the choice.
 */
public interface ChooseLabelView extends BaseView {
    void onLabelsLoaded(List<LabelData> labels);

    /**
     * A second list of labels, apart from those passed to onLabelsLoaded; ignored unless a screen
     * overrides it.
     */
    default void onSummonLabelsLoaded(List<LabelData> summonLabels) {
    }

    default void onSaveSuccess() {
    }

    default void onLoadFailed() {
    }

    default void onRequestStart() {
    }

    default void onLabelsRefreshed(List<LabelData> labels) {
    }

    /** The own labels were saved on the server; the view stores them in the user's data. */
    default void saveSelectedTags() {
    }
}
