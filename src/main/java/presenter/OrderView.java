/*
 * Callbacks OrderPresenter makes on the main thread for the order list, taking and passing on
 * orders, the call switch and today's income.
 */
package presenter;

import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

import views.BaseView;

/**
 * The order-taking page (chat orders) as OrderPresenter sees it.
 */
public interface OrderView extends BaseView {
    /** The chat orders waiting to be taken, oldest first. */
    void onOrdersReceived(List<ChatOrderBean> chatOrderBeans);

    /** The order shown was taken; type is the order's type (0 text, 1 pub, 2 voice). */
    void onOrderReplied(int type);

    /** The call-order switch was saved on the server. */
    void setCallSwitchState(boolean open);

    /** The order shown was passed on; the page asks for the next one. */
    void reloadOrders();

    /**
     * Given either the cached income or a freshly fetched one; the view cannot tell which.
     */
    void showTodayIncome(IncomeBean bean);

    /** The last fetch failed: nothing was taken away from the user. */
    void clearSnatchFlag();
}
