/*
 * Sends one delete request by id through apiService.deleteDynamicComment, running it on
 * IoScheduler and delivering the result on MainScheduler to a SubmitResultView.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Deletes a photo of the user's album. The view hears only about success or the server's message.
 */
public class SubmitPresenter extends BasePresenter<SubmitResultView> {
    public void deletePhoto(String photoId) {
        addSubscription(apiService.deleteDynamicComment(photoId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // Code 1 calls onSubmitSuccess and other codes toast the server's message.
                        // No onError override is defined here, so a stream error is handled only
                        // by SafeSubscriber's own onError.
                        if (data.getCode() == 1) {
                            view.onSubmitSuccess();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
