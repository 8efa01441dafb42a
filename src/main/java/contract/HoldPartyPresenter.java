/*
 * holdParty and inviteToParty differ only in the request. Both go through hold, which shows a
 * progress indicator, runs the call on the IO scheduler and reports to the view on the main
 * thread.
 */
package contract;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.HoldPartyData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Holds a party, or invites one user to a party; its red packets are paid from the balance. */
public class HoldPartyPresenter extends BasePresenter<HoldPartyView> {

    /** barId: the bar picked (the server refuses none); day: yyyyMMdd; award: the diamonds each guest gets. */
    public void holdParty(String barId, String day, int userCount, int award) {
        hold(apiService.holdParty(barId, day, userCount, award));
    }

    public void inviteToParty(String barId, String day, int award, String targetUserId) {
        hold(apiService.inviteToParty(barId, day, award, targetUserId));
    }

    private void hold(Observable<BaseData<HoldPartyData>> call) {
        // Shown before subscribing and dismissed on every answer, so the view must be attached at
        // this point.
        view.showProgress("");
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<HoldPartyData>>(view) {
                    @Override
                    public void onNext(BaseData<HoldPartyData> data) {
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // A success without data still gives the view a fresh HoldPartyData,
                            // never null.
                            view.onHoldPartySuccess(data.getData() == null ? new HoldPartyData() : data.getData());
                        } else {
                            // Any code other than 1 passes the server's message, such as a short
                            // balance, to the view.
                            view.onHoldPartyError(data.getMsg());
                        }
                    }
                }));
    }
}
