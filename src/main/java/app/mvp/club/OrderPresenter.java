/*
 * Each public method starts one request through apiService, runs it on IoScheduler, delivers the
 * reply on MainScheduler and registers the subscription with addSubscription. A reply with code 1
 * counts as success, and any other code hands the server's message to the view. Every callback
 * first checks the view field, since the reply arrives later and the view may be null by then. The
 * order actions end in onOrderActionDone and leave any reload of the list or detail to the view.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Shop orders: the lists (orderType 0 the orders the user placed, 2 the commodities given to the
 * user), one order's detail, the default delivery address, and the actions on an order (confirm
 * receipt, accept a gift by giving an address, reject a gift).
 */
public class OrderPresenter extends BasePresenter<OrderView> {

    /**
     * orderType picks the list as described above, and page is the page number. The list goes to
     * the view as the server sent it, null included, because no null check is made here.
     */
    public void getOrderList(long orderType, long page) {
        addSubscription(apiService.getOrders(orderType, page)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<OrderBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<OrderBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showOrders(data.getData());
                        } else {
                            view.showOrderError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Both the user's own orders and the orders given to the user use this one request. A success
     * without data is treated as an error, so showReceivedOrder never receives null.
     */
    public void getOrderDetail(long shopOrderId) {
        addSubscription(apiService.getReceivedOrder(shopOrderId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<ReceivedOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ReceivedOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showReceivedOrder(data.getData());
                        } else {
                            view.showOrderError(data.getMsg());
                        }
                    }
                }));
    }

    /** The detail of an order given to the user; the same detail as the user's own orders. */
    public void getReceivedOrderDetail(long shopOrderId) {
        getOrderDetail(shopOrderId);
    }

    /** The user's default delivery address, or null when the user has none. */
    public void getDefaultAddress() {
        addSubscription(apiService.getOrderAddress()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<OrderAddressBean>>(view) {
                    @Override
                    public void onNext(BaseData<OrderAddressBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Any failure code yields null, so a refused request looks the same to the
                        // view as a user who has no address yet.
                        view.showAddress(data.getCode() == 1 ? data.getData() : null);
                    }
                }));
    }

    /** orderStatus "100" confirms receipt, "11" rejects a gift, "20" accepts one. */
    public void updateOrderStatus(long shopOrderId, String orderStatus) {
        // The presenter does not check orderStatus; it forwards the string as given.
        addSubscription(apiService.updateOrderStatus(shopOrderId, orderStatus)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onOrderActionDone();
                        } else {
                            // A refused status change goes to showOrderError, the same path as a
                            // failed load, whereas confirmReceiveAddress reports refusals
                            // elsewhere.
                            view.showOrderError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Accepts a gift by giving it the delivery address. When the server refuses, the view is told
     * through showOrderActionError and decides what follows.
     */
    public void confirmReceiveAddress(long shopOrderId, long shopUserAddressId) {
        addSubscription(apiService.addOrderReceiverAddress(shopOrderId, shopUserAddressId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onOrderActionDone();
                        } else {
                            // Refusals go to showOrderActionError rather than showOrderError, so
                            // the view can handle a failed acceptance apart from a failed load.
                            view.showOrderActionError(data.getMsg());
                        }
                    }
                }));
    }
}
