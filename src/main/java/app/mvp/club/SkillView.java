package app.mvp.club;

import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;

import views.BaseView;

import java.util.List;

public interface SkillView extends BaseView {
    default void showSkills(List<SkillData> skills) {
    }
    default void showLoadFailure(String msg) {
    }
    default void onUpdateSuccess() {
    }
    /**
     * Gets back the previous price and level so the edited skill can be restored.
     */
    default void showUpdateFailure(String msg, long skillId, long oldPrice, long oldLevel) {
    }

    /** The skill templates a skill can be sent from (the send-skill dialog). */
    default void onSkillsLoaded(List<SkillTemplateData> templates) {
    }

    /** The chosen skill was sent to the other user. */
    default void onSendSuccess() {
    }

    /** Sending the skill did not go through. */
    default void onCancelled() {
    }
}
