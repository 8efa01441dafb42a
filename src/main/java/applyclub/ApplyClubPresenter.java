/*
 * Sends one club-order request on the io scheduler and handles the answer on the main thread. A
 * reply with code 1 hands the order data to onRechargeData, and any other code passes the server's
 * message to onError. A failed request reports a fixed failure text after SafeSubscriber's own
 * handling. The subscription is registered with addSubscription.
 */
package applyclub;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Makes the order that pays for joining a club directly. */
public class ApplyClubPresenter extends BasePresenter<ApplyClubView> {

    /** amount in diamonds; payType "1" Alipay, "2" WeChat; userId: the club owner; clubId may be null. */
    public void createRechargeOrder(String amount, String payType, String userId, String clubId) {
        addSubscription(apiService.createClubOrder(amount, payType, userId, clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RechargeData>>(view) {
                    @Override
                    public void onNext(BaseData<RechargeData> data) {
                        // The view can be gone by the time the answer arrives, so each callback
                        // checks it before use.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRechargeData(data.getData());
                        } else {
                            view.onError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so SafeSubscriber's handling happens even when
                        // the view is already gone.
                        super.onError(e);
                        if (view == null) return;
                        view.onError("下单失败");
                    }
                }));
    }
}
