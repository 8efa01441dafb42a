/*
 * Sends one request on IoScheduler and handles its answer on MainScheduler. The answer ends in at
 * most one of two view callbacks: onSkillStatusUpdated with the status, or onSkillStatusFailed for
 * a refusal, empty data or a transport error.
 */
package skillmvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.SkillStatus;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Asks the server where the user's skill appraisal stands (0 not applied, 2 under review, 3
 * passed, 4 refused) and which skills they have on shelf.
 */
public class SkillApplyPresenter extends BasePresenter<SkillApplyView> {

    public void requestSkillStatus() {
        addSubscription(apiService.getSkillStatus()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SkillStatus>>(view) {
                    @Override
                    public void onNext(BaseData<SkillStatus> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // A code of 1 with no data counts as a failure too, so
                        // onSkillStatusUpdated never receives null. The server message is toasted
                        // before the failure callback.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onSkillStatusUpdated(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                            view.onSkillStatusFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super shows the generic network error, and the view is then told the
                        // status could not be had, as for a refusal.
                        super.onError(e);
                        if (view != null) {
                            view.onSkillStatusFailed();
                        }
                    }
                }));
    }
}
