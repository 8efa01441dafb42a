/*
 * Implemented by the change-account screen; ChangeAliPayPresenter sends it the certified user
 * data, the new account once it is bound, and every message.
 */
package mvp;

import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

/** The screen that takes a new Alipay account for withdrawals. */
public interface ChangeAliPayView extends BaseView {

    /** userData carries the certification whose real name the account must belong to. */
    void showRealName(UserData userData);

    void onChangeSuccess(String aliPayAccount);

    void hideLoading();

    void showMessage(String msg);
}
