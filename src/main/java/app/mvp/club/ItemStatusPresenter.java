/*
 * Sends one status request for an ItemStatusView and reports the outcome on the main thread. pro
 * goes to the server and comes back through onStatusUpdated on code 1. user is never sent and only
 * appears in showUpdateError, alongside the server's message or a fixed text on stream errors.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

public class ItemStatusPresenter extends BasePresenter<ItemStatusView> {

    public void updateItemStatus(final int pro, final int user) {
        addSubscription(apiService.getBannerList(pro)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // Skips the view calls if the view went null while the request ran.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onStatusUpdated(pro);
                        } else {
                            view.showUpdateError(user, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showUpdateError(user, "更新失败");
                    }
                }));
    }
}
