/*
 * Loads the courier record for one order, chosen by order number and master uid, and reports it to
 * a CommodityCourierView on the main thread. Code 1 passes the payload to showCourierOrder; any
 * other code passes the server's message to showError.
 */
package app.mvp.club;

import mvp.CommodityCourierView;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.OrderCourierBean;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

public class CourierOrderPresenter extends BasePresenter<CommodityCourierView> {

    public void loadCourierOrder(String orderNumber, String masterUid) {
        addSubscription(apiService.getCourierOrder(orderNumber, masterUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<OrderCourierBean>>(view) {
                    @Override
                    public void onNext(BaseData<OrderCourierBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showCourierOrder(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A stream error carries no server message, so showError gets null here
                        // and the view must handle a null text.
                        view.showError(null);
                    }
                }));
    }
}
