/*
 * View callbacks for GameListPresenter: the game info list on success, or a message on error.
 */
package app.community;

import com.norviza.clubprogram.entiy.GameInfoData;

import java.util.List;

import views.BaseView;

public interface GameListView extends BaseView {
    void showGameList(List<GameInfoData> data);
    void showError(String message);
}
