/*
 * Fetches the detail of one commodity by order id and hands it to a CommodityDetailView on
 * MainScheduler. Every outcome ends in the same callback. A code-1 response passes its data, while
 * any other code or a stream error passes null. The view must therefore treat null as the failure
 * signal, and no error message reaches it.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.CommodityDetailBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class CommodityDetailPresenter extends BasePresenter<CommodityDetailView> {

    public void loadCommodityDetail(long orderId) {
        addSubscription(apiService.getCommodityDetail(orderId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<CommodityDetailBean>>(view) {
                    @Override
                    public void onNext(BaseData<CommodityDetailBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showCommodityDetail(data.getData());
                        } else {
                            view.showCommodityDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showCommodityDetail(null);
                    }
                }));
    }

}
