/*
 * One request per draw: progress is shown, the draw result is fetched on the io scheduler and
 * delivered on the main thread, and the view gets either the result or the server message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Opens a heart blind box: the server draws someone to chat with and tells how many free draws
 * are left today.
 */
public class HeartBlinkBoxPresenter extends BasePresenter<HeartBlinkBoxView> {

    public void requestBlindBox() {
        view.showProgress("");
        addSubscription(apiService.getBlinkBoxResult()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<BlinkBoxResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<BlinkBoxResultBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Progress is dismissed before either outcome, but only when the view is
                        // still attached.
                        view.dismissProgress();
                        // A success code with no data counts as a failure, so showBlindBoxResult
                        // never receives null.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showBlindBoxResult(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
