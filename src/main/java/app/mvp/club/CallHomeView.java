/*
 * Has one callback, which CallHomePresenter always calls with a non-null list.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.SkillTabItemBean;

import java.util.List;

import views.BaseView;

/**
 * The call home page as CallHomePresenter sees it: the skill tabs of the voice plaza.
 */
public interface CallHomeView extends BaseView {
    void onSkillTabsLoaded(List<SkillTabItemBean> list);
}
