/*
 * Sends the agreement for one club application by its id and shows progress while waiting. The
 * answer dismisses progress, then calls onAgreeApplySuccess on code 1 or showError with the server
 * message otherwise.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Club actions from a recommended user's page: agreeing to the user's application to join.
 */
public class HomeVideoPresenter extends BasePresenter<HomeVideoView> {

    public void agreeApply(int clubApplyId) {
        view.showProgress("");
        addSubscription(apiService.agreeClubApply(clubApplyId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // Returning when the view has detached keeps calls off a closed screen;
                        // the dismissal below runs only for a live view.
                        if (view == null) {
                            return;
                        }
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onAgreeApplySuccess();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
