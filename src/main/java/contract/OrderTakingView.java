package contract;

import com.norviza.clubprogram.entiy.community.OrderData;

import views.BaseView;

/**
 * The order-taking screen as OrderTakingPresenter sees it.
 */
public interface OrderTakingView extends BaseView {
    /** The summon waiting to be answered (or none) and how many may still be taken today. */
    void showOrder(OrderData orderData);

    /** The server took the pause/resume switch; the screen flips it. */
    void toggleOrderSwitch();

    /** A report or skip was done; the screen asks for the next order. */
    void onRequestDone();
}
