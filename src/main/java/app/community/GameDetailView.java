/*
 * Success and failure callbacks for GameDetailPresenter's single game-detail request.
 */
package app.community;

import com.norviza.clubprogram.entiy.GameDetailData;

import views.BaseView;

public interface GameDetailView extends BaseView {
    void onGetGameDetailSuccess(GameDetailData data);
    void onGetGameDetailFailed(String message);
}
