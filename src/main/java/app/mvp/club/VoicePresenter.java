/*
 * Checks and submits a voice recording for review, reporting booleans to a VoiceReviewView. Both
 * calls pass the path together with the constant 3 to the API, in different argument orders for
 * the two endpoints. Success reports true. A rejected response reports false and toasts the
 * server's message, while a stream error reports false with no toast from this class.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class VoicePresenter extends BasePresenter<VoiceReviewView> {

    public void checkVoiceStatus(String path) {
        // The status check feeds showUpdateResult, not showReviewResult, so each request has its
        // own callback.
        addSubscription(apiService.getVoiceCheckStatus(3, path)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showUpdateResult(true);
                        } else {
                            view.showUpdateResult(false);
                            // The boolean callback fires before the toast.
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showUpdateResult(false);
                    }
                }));
    }

    public void submitVoiceReview(String path) {
        addSubscription(apiService.submitVoiceReview(path, 3)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    // The String payload of the response is not read; only the code decides the
                    // result.
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showReviewResult(true);
                        } else {
                            view.showReviewResult(false);
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showReviewResult(false);
                    }
                }));
    }

}
