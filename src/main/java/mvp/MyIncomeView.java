/*
 * Receives MyIncomePresenter's answer to requestIncome: one of its two methods per response.
 */
package mvp;

import com.norviza.clubprogram.entiy.my.MyIncomeBean;

import views.BaseView;

/** Shows an income summary (total and its rows) or a message when it could not be loaded. */
public interface MyIncomeView extends BaseView {

    void showMessage(String msg);

    void showIncome(MyIncomeBean bean);
}
