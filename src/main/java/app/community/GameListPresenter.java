/*
 * Fetches a list of game info entries for the given id and hands it to a GameListView. The request
 * runs on the IO scheduler and the reply is handled on the main thread. Code 1 calls showGameList;
 * other codes call showError with the server message. A network error calls showError with a fixed
 * message.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.GameInfoData;

import java.util.List;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class GameListPresenter extends BasePresenter<GameListView> {
    /**
     * The id is a boxed Long and is passed to getGameInfos unchanged.
     */
    public void loadGameList(Long gameId) {
        addSubscription(apiService.getGameInfos(gameId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GameInfoData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GameInfoData>> entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.showGameList(entiy.getData());
                        } else {
                            view.showError(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure takes the same showError path as a server failure, but
                        // with a fixed text.
                        view.showError("加载失败");
                    }
                }));
    }
}
