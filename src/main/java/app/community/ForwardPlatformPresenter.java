/*
 * Sends two independent requests for a ForwardPlatformView: one performs the forward, and the
 * other loads the current platform status. Both run on the IO scheduler and report on the main
 * thread, and code 1 counts as success. Failures of the forward go to showForwardError, while
 * failures of the status load go to showError, so the view can tell the two apart. Network errors
 * use a fixed message instead of the server one.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class ForwardPlatformPresenter extends BasePresenter<ForwardPlatformView> {
    /**
     * Takes no arguments; any code other than 1 passes the server message to showForwardError.
     */
    public void forwardToPlatform() {
        addSubscription(apiService.checkUpdate()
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
                            view.onForwardSuccess();
                        } else {
                            view.showForwardError(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After SafeSubscriber has handled the error, the view gets a fixed
                        // message through the forward-specific error callback.
                        super.onError(e);
                        view.showForwardError("网络异常，请重试");
                    }
                }));
    }

    public void loadPlatformStatus() {
        // Code 1 passes the ForwardPlatformStatusData to showPlatformStatus; any other code passes
        // the server message to showError.
        addSubscription(apiService.getForwardStatus()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ForwardPlatformStatusData>>(view) {
                    @Override
                    public void onNext(BaseData<ForwardPlatformStatusData> entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.showPlatformStatus(entiy.getData());
                        } else {
                            view.showError(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses the general showError, unlike the forward request above.
                        view.showError("网络异常，请重试");
                    }
                }));
    }
}
