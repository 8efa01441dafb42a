/*
 * Loads guard details for one master uid and shows them on a GuardDetailView once the response
 * reaches the main thread. Only code 1 reaches the view; other codes are dropped silently, and
 * stream errors go only to SafeSubscriber's own handling.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.GuardInfoData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

public class GuardInfoPresenter extends BasePresenter<GuardDetailView> {

    public void loadGuardInfo(String masterUid) {
        addSubscription(apiService.getGuardInfo(masterUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GuardInfoData>>(view) {
                    @Override
                    public void onNext(BaseData<GuardInfoData> data) {
                        super.onNext(data);
                        // Skips the view call if the view went null while the request was running.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showGuardInfo(data.getData());
                        }
                    }
                }));
    }
}
