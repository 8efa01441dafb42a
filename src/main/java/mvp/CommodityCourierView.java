/*
 * Single callback through which a presenter hands the loaded courier order to the screen.
 */
package mvp;

import com.norviza.clubprogram.entiy.my.OrderCourierBean;

import views.BaseView;

/** A shipment's courier company, tracking number and logistics steps; showError when it cannot be had. */
public interface CommodityCourierView extends BaseView {

    void showCourierOrder(OrderCourierBean orderCourierBean);
}
