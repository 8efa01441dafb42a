package app.mvp.club;

import com.norviza.clubprogram.entiy.my.LabelData;

import java.util.List;

import views.BaseView;

/**
 * The label picker: the user's own labels and the interest labels, and saving the choice.
 */
public interface ChooseLabelView extends BaseView {
    void onLabelsLoaded(List<LabelData> labels);

    void onSummonLabelsLoaded(List<LabelData> summonLabels);

    void onSaveSuccess();

    void onLoadFailed();
}
