/*
 * Shares one dynamic for a ShareView. A progress indicator with a fixed label goes up before the
 * request. The request runs on the IO scheduler and the reply is handled on the main thread. Code
 * 1 calls onShareSuccess, and any other code shows the server message as a toast.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class SharePresenter extends BasePresenter<ShareView> {

    public void shareDynamic(String moodId) {
        view.showProgress("分享中");
        // The mood id is sent together with the fixed value "3".
        addSubscription(apiService.sendVerifyCode(moodId, "3")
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
                            // Progress is not dismissed here, so closing it on success is left to
                            // the view's onShareSuccess.
                            view.onShareSuccess();
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }
}
