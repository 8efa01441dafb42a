/*
 * Callbacks for LatestGamePresenter: the latest game's data, or an error message.
 */
package app.community;

import com.norviza.clubprogram.entiy.GameDetailData;

import views.BaseView;

public interface LatestGameView extends BaseView {
    void showLatestGame(GameDetailData data);
    void showError(String msg);
}
