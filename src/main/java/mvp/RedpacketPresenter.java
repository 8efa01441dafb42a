/*
 * Sends the daily red packet settings in one request and shows progress until the answer arrives.
 * Code 1 ends in confirm on the view; any other code ends in showError with the server's message.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Saves a club's daily red packet: the amount per member (by its option) and the sending hour. */
public class RedpacketPresenter extends BasePresenter<RedpacketView> {

    /** count: the option picked (1 to 6, 5 to 30 diamonds each member); hour: "0" to "23". */
    public void setDailyRedpacket(String userId, String token, int clubId, int count, String hour) {
        // Progress opens with an empty text before the request goes out; both the success path and
        // the refusal path dismiss it.
        view.showProgress("");
        // count and hour go to the server as given; this method checks neither range.
        addSubscription(apiService.setClubDailyRedpacket(userId, token, clubId, count, hour)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        // If the view is gone, nothing is dismissed or shown.
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.confirm();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
