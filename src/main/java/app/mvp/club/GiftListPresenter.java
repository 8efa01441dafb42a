/*
 * Loads the gift list for one goods id and passes it to a GiftListView on MainScheduler. Only a
 * response with code 1 reaches the view. Other codes and stream errors produce no view callback
 * from this class, so the screen keeps whatever it showed before.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.GiftListBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class GiftListPresenter extends BasePresenter<GiftListView> {
    public void loadGiftList(String goodsId) {
        addSubscription(apiService.getGiftList(goodsId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<GiftListBean>>(view) {
                    @Override
                    public void onNext(BaseData<GiftListBean> data) {
                        super.onNext(data);
                        if (view == null)
                            return;

                        if (data.getCode() == 1) {
                            view.showGiftList(data.getData());
                        }
                    }
                }));
    }
}
