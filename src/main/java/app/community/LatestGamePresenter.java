/*
 * Fetches the latest game's details with no arguments and reports to a LatestGameView. The request
 * runs on the IO scheduler and the reply is handled on the main thread. Code 1 passes the
 * GameDetailData to showLatestGame. Other codes and network errors both end in showError, with the
 * server message or a fixed one.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.GameDetailData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class LatestGamePresenter extends BasePresenter<LatestGameView> {
    public void loadLatestGame() {
        addSubscription(apiService.getGameDetails()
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
                            // The data type matches GameDetailPresenter's, so the same detail
                            // model serves both screens.
                            view.showLatestGame(entiy.getData());
                        } else {
                            view.showError(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure shows a fixed message after SafeSubscriber's own
                        // handling.
                        view.showError("网络异常，请重试");
                    }
                }));
    }
}
