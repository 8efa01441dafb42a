/*
 * Loads the delivery address and places a shop order, reporting both to an OrderConfirmView. Both
 * requests run on IoScheduler and deliver on MainScheduler. The address load always ends in
 * showAddress, with null standing for any failure. Placing the order ends either in showPaySuccess
 * with the order bean or in showError.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.ShopOrderBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class OrderAddressPresenter extends BasePresenter<OrderConfirmView> {
    public void loadAddress() {
        addSubscription(apiService.getOrderAddress()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<OrderAddressBean>>(view) {
                    @Override
                    public void onNext(BaseData<OrderAddressBean> data) {
                        super.onNext(data);
                        // Non-1 codes and stream errors both map to showAddress(null), so the view
                        // cannot tell them apart.
                        if (data.getCode() == 1) {
                            view.showAddress(data.getData());
                        } else {
                            view.showAddress(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showAddress(null);
                    }
                }));
    }

    /**
     * The shop, goods, sku and address ids and the unit count go to the API unchanged; no check is
     * made on them here.
     */
    public void loadShopOrder(long shopId, long goodsId, long skuId, long addressId, long unit) {
        addSubscription(apiService.getShopOrder(shopId, goodsId, skuId, addressId, unit)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<ShopOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ShopOrderBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showPaySuccess(data.getData());
                        } else {
                            // A rejected order passes the server's text to the view.
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A stream error passes null to showError, unlike a rejected order, which
                        // passes the server's message.
                        view.showError(null);
                    }
                }));
    }
}
