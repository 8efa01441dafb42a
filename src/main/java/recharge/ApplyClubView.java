/*
 * Callbacks from ApplyClubPresenter to the first-recharge dialog: the offers, the order once made,
 * and a message when no order came. After a transport failure onRechargeMessage gets "", so an
 * empty message means no reason is known.
 */
package recharge;

import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;

import java.util.List;

import views.BaseView;

/**
 * The first-recharge dialog (widget.FirstRechargeDialogFragment) as ApplyClubPresenter sees it.
 */
public interface ApplyClubView extends BaseView {
    void onTemplatesLoaded(List<RechargeTemplate> list);

    /**
     * The server made the order; it is to be paid with the chosen method.
     */
    void onOrderCreated(RechargeData order);

    /**
     * The server refused the order; msg says why (e.g. the first recharge was used already).
     */
    void onRechargeMessage(String msg);
}
