/*
 * Loads the user's certification so the screen can show the real name the new account must match,
 * then binds the new account through the same bindAccount call that CashOutPresenter uses. Input
 * is checked locally before any request, and answers are handled on MainScheduler.
 */
package mvp;

import android.text.TextUtils;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Changes the Alipay account withdrawals are paid to. The new account must be entered twice, the
 * same both times.
 */
public class ChangeAliPayPresenter extends BasePresenter<ChangeAliPayView> {

    public void loadUserData() {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // Asks the server for the signed-in user's data with the stored id and token.
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), me.getUserId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // showRealName needs a certification, so an answer without one goes to
                        // showMessage like a failure.
                        if (data.getCode() == 1 && data.getData() != null && data.getData().getCertification() != null) {
                            view.showRealName(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    public void changeAliPayAccount(String account, String again) {
        // Empty or mismatched entries are refused before the progress is shown, so no spinner
        // appears for them.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(again)) {
            view.showMessage("请输入新的支付宝账号");
            return;
        }
        if (!account.equals(again)) {
            view.showMessage("两次输入的支付宝账号不一致");
            return;
        }
        view.showProgress("");
        addSubscription(apiService.bindAccount(account)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Clears both the progress and the screen's own loading state before the
                        // outcome is shown.
                        view.dismissProgress();
                        view.hideLoading();
                        if (data.getCode() == 1) {
                            // Passes the account that was entered, since the code reads nothing
                            // else from the answer.
                            view.onChangeSuccess(account);
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
