/*
 * Screen contract that receives the address list, or null when the load failed.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.OrderAddressBean;

import views.BaseView;

import java.util.List;

public interface AddressView extends BaseView {
    void showAddresses(List<OrderAddressBean> list);
}
