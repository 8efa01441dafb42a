/*
 * Callbacks for the order confirmation screen: the address to deliver to, which may be null, and
 * the paid order once payment succeeds.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.ShopOrderBean;

import views.BaseView;

/** Order confirmation: the delivery address to send to, and the paid order. */
public interface OrderConfirmView extends BaseView {

    /** address is null when the user has no delivery address yet. */
    void showAddress(OrderAddressBean address);

    void showPaySuccess(ShopOrderBean shopOrderBean);
}
