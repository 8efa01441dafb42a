/*
 * The status request has two outcomes: the status itself, never null, or onSkillStatusFailed,
 * which carries no reason.
 */
package skillmvp;

import com.norviza.clubprogram.entiy.community.SkillStatus;

import views.BaseView;

/**
 * The skill appraisal screen as SkillApplyPresenter sees it.
 */
public interface SkillApplyView extends BaseView {
    /** The user's appraisal status and the skills they have on shelf. */
    void onSkillStatusUpdated(SkillStatus data);

    void onSkillStatusFailed();
}
