/*
 * Implemented by the withdrawal screen; CashOutPresenter calls it on the main thread and sends
 * every refusal, whether local or from the server, to onRequestFailed.
 */
package mvp;

import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

/** The withdrawal screen: the user's balances, the bound Alipay account and the outcome of a withdrawal. */
public interface CashOutView extends BaseView {

    /** currentAccount is the bound Alipay account, or null when none is bound yet. */
    void onAliPayAccountLoaded(String currentAccount);

    void onAliPayAccountBound(String account);

    void onRequestFailed(String error);

    void onUserDataLoaded(UserData data);

    void onWithdrawSuccess();
}
