/*
 * Sends the create-order request and routes its answer to an ApplyClubView. An order that was made
 * goes to onOrderCreated, while every failure, whether a refusal or a transport error, ends in
 * onRechargeMessage, so the view hears of it either way.
 */
package recharge;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Makes the order of a first recharge (which also opens club membership) for the offer the user
 * picked; paying it is the dialog's part.
 */
public class ApplyClubPresenter extends BasePresenter<ApplyClubView> {

    /**
     * rechargeId is the offer's payTemplateId; payType "1" is Alipay, "2" WeChat Pay.
     */
    public void createOrder(String userId, String token, String rechargeId, String payType) {
        addSubscription(apiService.createRechargeOrder(userId, token, rechargeId, payType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RechargeData>>(view) {
                    @Override
                    public void onNext(BaseData<RechargeData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onOrderCreated(data.getData());
                        } else {
                            // A refusal is both toasted and passed on. A null message becomes "",
                            // so onRechargeMessage never receives null.
                            view.showToast(data.getMsg());
                            view.onRechargeMessage(data.getMsg() == null ? "" : data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super shows the generic network error first. The empty message then
                        // tells the view no order was made, with no server reason to give.
                        super.onError(e);
                        if (view != null) {
                            view.onRechargeMessage("");
                        }
                    }
                }));
    }
}
