package app.mvp.club;

import com.norviza.clubprogram.entiy.community.SkillStatus;

import views.BaseView;

/**
 * The put-on / take-off shelf dialog as SkillUpdatePresenter sees it.
 */
public interface SkillUpdateView extends BaseView {
    /** The skill is on shelf now. */
    void onConfirm();

    /** The skill is off shelf now. */
    void onCancel();

    /** The user's skill status as the server keeps it after the change. */
    void onStatusLoaded(SkillStatus skillStatus);
}
