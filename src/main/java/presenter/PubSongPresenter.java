/*
 * Sends one song order, subscribed on IoScheduler.io() and observed on MainScheduler.mainThread(),
 * with a progress indicator shown from the call until the server answers.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MoneyValueBean;

import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Places a song order with a singer (POST songorders/pub); the server charges the singer's price.
 */
public class PubSongPresenter extends BasePresenter<PubSongView> {

    public void pubSongOrder(long targetUserId, String songName) {
        // Progress is shown before the request and dismissed only inside onNext, once an answer
        // has arrived.
        view.showProgress("");
        // ClubApi.getMoneyValue is the POST songorders/pub call.
        addSubscription(apiService.getMoneyValue(targetUserId, songName)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MoneyValueBean>>(view) {
                    @Override
                    public void onNext(BaseData<MoneyValueBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        // Code 1 means the order went through; the MoneyValueBean in the answer is
                        // not read.
                        if (data.getCode() == 1) {
                            view.onPubSongSuccess();
                        } else {
                            view.onPubSongFailed(data.getMsg());
                        }
                    }
                }));
    }
}
