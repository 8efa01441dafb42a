/*
 * Callbacks RechargePresenter uses: showSummary with the offers when they load, and
 * onPayOrderCreated with the order to pay once the server made it.
 */
package recharge;

import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;

import views.BaseView;

/**
 * The recharge dialog: the offers, and the payment order made for one of them.
 */
public interface RechargeView extends BaseView {
    void showSummary(RechargeSummaryBean summaryBean);

    void onPayOrderCreated(RechargeData result);
}
