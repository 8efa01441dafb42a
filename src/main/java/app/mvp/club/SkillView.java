package app.mvp.club;

import com.norviza.clubprogram.entiy.SkillData;

import views.BaseView;

import java.util.List;

public interface SkillView extends BaseView {
    void showSkills(List<SkillData> skills);
    void showLoadFailure(String msg);
    void onUpdateSuccess();
    /**
     * Gets back the previous price and level so the edited skill can be restored.
     */
    void showUpdateFailure(String msg, long skillId, long oldPrice, long oldLevel);
}
