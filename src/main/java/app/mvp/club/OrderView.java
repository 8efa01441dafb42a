/*
 * Callbacks for an order screen: received-order detail, an order list and the delivery address. It
 * also has error and completion callbacks for list loading and order actions.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;

import java.util.List;

import views.BaseView;

public interface OrderView extends BaseView {
    void showReceivedOrder(ReceivedOrderBean data);

    void showOrders(List<OrderBean> datas);

    void showOrderError(String msg);

    void showAddress(OrderAddressBean data);

    void showOrderActionError(String msg);

    void onOrderActionDone();
}
