/*
 * Loads one game's details by id for a GameDetailView. The request runs on the IO scheduler and
 * the reply is handled on the main thread. Code 1 passes the data to onGetGameDetailSuccess. Both
 * other codes and network errors end in onGetGameDetailFailed, with the server message or a fixed
 * one.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.GameDetailData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class GameDetailPresenter extends BasePresenter<GameDetailView> {
    public void loadGameDetail(long gameId) {
        addSubscription(apiService.getGameDetail(gameId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GameDetailData>>(view) {
                    @Override
                    public void onNext(BaseData<GameDetailData> entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.onGetGameDetailSuccess(entiy.getData());
                        } else {
                            // A server-side failure uses the message from the reply.
                            view.onGetGameDetailFailed(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure uses a fixed message, so the view has a single failure
                        // path for both cases.
                        view.onGetGameDetailFailed("加载失败");
                    }
                }));
    }
}
