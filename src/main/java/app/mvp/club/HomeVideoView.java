/*
 * Callbacks for one recommended user's page. HomeVideoPresenter drives only onAgreeApplySuccess,
 * not showApplyList or showFirstRecharge.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.club.ApplyData;

import java.util.List;

import views.BaseView;

/**
 * One recommended user on the home page, and the club actions taken from there.
 */
public interface HomeVideoView extends BaseView {
    /** The viewer must recharge (join a club) before the action. */
    void showFirstRecharge();

    void showApplyList(List<ApplyData> applyDataList);

    void onAgreeApplySuccess();
}
