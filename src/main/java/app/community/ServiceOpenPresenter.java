/*
 * Sends one no-argument request for an OpenServiceView and reports the outcome. The request runs
 * on the IO scheduler and the reply is handled on the main thread. Code 1 calls onServiceOpened,
 * and any other code calls showError with the server message. A network failure calls showError
 * with a fixed message.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class ServiceOpenPresenter extends BasePresenter<OpenServiceView> {
    public void openService() {
        // No progress indicator is shown, so the view gets nothing until the reply or an error
        // arrives.
        addSubscription(apiService.logout()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.onServiceOpened();
                        } else {
                            view.showError(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure message is shown after SafeSubscriber has processed the error.
                        view.showError("开通失败");
                    }
                }));
    }
}
