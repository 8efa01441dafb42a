/*
 * Callbacks that hand the join-club dialog its results. ApplyClubPresenter calls onRechargeData
 * and onError from the main thread.
 */
package applyclub;

import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;

import java.util.List;

import views.BaseView;

/** The join-club dialog (ApplyClubDialog). */
public interface ApplyClubView extends BaseView {

    /**
     * Receives either the server's message for a refused order or a fixed text for a failed
     * request.
     */
    void onError(String msg);

    /** The order to pay, for the payment app. */
    void onRechargeData(RechargeData data);

    void onRechargeTemplates(List<RechargeTemplate> data);
}
