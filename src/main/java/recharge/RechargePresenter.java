/*
 * Two independent requests for a RechargeView, both sent on the IO scheduler and answered on the
 * main thread: the offer summary, and an order for one chosen offer. Only the order request shows
 * progress, and every outcome of it (success, refusal or transport failure) closes that progress
 * again.
 */
package recharge;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the recharge offers and creates payment orders. Paying the order is the dialog's part.
 */
public class RechargePresenter extends BasePresenter<RechargeView> {

    /**
     * Loads the summary with no progress shown. A refusal is only toasted, and showSummary is not
     * called.
     */
    public void loadRechargeSummary() {
        addSubscription(apiService.getRechargeSummary()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RechargeSummaryBean>>(view) {
                    @Override
                    public void onNext(BaseData<RechargeSummaryBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showSummary(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * payType "1" is AliPay, "2" WeChat.
     */
    public void createPayOrder(String userId, String token, int payTemplateId, String payType) {
        // Progress opens before the request is subscribed, so it is up even if the answer comes
        // back at once.
        view.showProgress("");
        // The template id is sent as its decimal text, e.g. 12 becomes "12", the same string form
        // ApplyClubPresenter passes straight through.
        addSubscription(apiService.createRechargeOrder(userId, token, String.valueOf(payTemplateId), payType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RechargeData>>(view) {
                    @Override
                    public void onNext(BaseData<RechargeData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Progress closes before the outcome is handled, for success and refusal
                        // alike. SafeSubscriber.onError closes it on a transport failure.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onPayOrderCreated(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
