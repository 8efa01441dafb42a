/*
 * Callbacks for the club guide page; showClubData receives the single club ClubGuideGirlPresenter
 * picks.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.club.ClubData;

import views.BaseView;

/** The club guide page for women (ClubGuideGirlFragment). */
public interface ClubGuideGirlView extends BaseView {

    void showClubData(ClubData clubData);
}
