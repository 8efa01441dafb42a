/*
 * Keeps the last loaded UserData and the bound Alipay account between calls, so loadUserData
 * should run before a withdrawal for the local balance check to apply. Binding and withdrawing
 * first check their input on the caller's thread and report refusals through onRequestFailed; only
 * input that passes reaches apiService. All answers come back on MainScheduler, and code 1 is
 * success.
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
 * Withdrawals: loads the user's balances and bound Alipay account, binds an account entered twice,
 * and withdraws a diamond amount to it. An amount that is not a positive whole number, or that is
 * more than the balance being withdrawn from, is refused here before anything is sent.
 */
public class CashOutPresenter extends BasePresenter<CashOutView> {

    /**
     * Null until loadUserData gets a code 1 answer with data; until then the withdraw methods skip
     * the balance check.
     */
    private UserData userData;
    /**
     * Set from the certification on load, and to the new account after a successful bind; null or
     * empty means no account is bound.
     */
    private String aliPayAccount;

    public boolean hasAliPayAccount() {
        return !TextUtils.isEmpty(aliPayAccount);
    }

    /** The signed-in user's own data: balances, certification and whether this is the first withdrawal. */
    public void loadUserData() {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // Asks for the user's own data with the stored id and token.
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
                        if (data.getCode() == 1 && data.getData() != null) {
                            userData = data.getData();
                            // A user without a certification has no bound account, so
                            // aliPayAccount becomes null and the view shows none.
                            aliPayAccount = userData.getCertification() == null
                                    ? null : userData.getCertification().getAlipayAccount();
                            view.onAliPayAccountLoaded(aliPayAccount);
                            view.onUserDataLoaded(userData);
                        } else {
                            // Also reached for code 1 with null data, which passes on the server's
                            // msg.
                            view.onRequestFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** Binds the account when both entries are filled in and the same. */
    public void bindAliPayAccount(String account, String again) {
        // Both checks run before any request, so an empty or mismatched pair sends nothing.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(again)) {
            view.onRequestFailed("请输入支付宝账号");
            return;
        }
        if (!account.equals(again)) {
            view.onRequestFailed("两次输入的支付宝账号不一致");
            return;
        }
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
                        if (data.getCode() == 1) {
                            // Stored only after the server agrees, so hasAliPayAccount turns true
                            // only for a bound account.
                            aliPayAccount = account;
                            view.onAliPayAccountBound(account);
                        } else {
                            view.onRequestFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** Withdraws from the diamond balance (assetDiamond). */
    public void withdrawAssetDiamond(String amount) {
        // A null userData passes a null balance, which skips the local balance check.
        int diamonds = checkedAmount(amount, userData == null ? null : userData.getUserInfo().getAssetDiamond());
        if (diamonds > 0) {
            // This endpoint takes the amount as a String, while the income one takes an int.
            withdraw(apiService.withdrawAssetDiamond(String.valueOf(diamonds)));
        }
    }

    /** Withdraws from the income balance (joinOpenClub.incomeDiamond). */
    public void withdrawIncomeDiamond(String amount) {
        UserInfo info = userData == null ? null : userData.getUserInfo();
        // Null when any step from userData down to joinOpenClub is missing.
        String balance = info == null || info.getJoinOpenClub() == null ? null : info.getJoinOpenClub().getIncomeDiamond();
        int diamonds = checkedAmount(amount, balance);
        if (diamonds > 0) {
            withdraw(apiService.withdrawIncomeDiamond(diamonds));
        }
    }

    /**
     * The amount as a whole number of diamonds, or 0 after telling the view why it is refused.
     * balance is null while the user's data has not been loaded; the server checks it then.
     */
    private int checkedAmount(String amount, String balance) {
        int diamonds;
        try {
            // Whitespace around the number is dropped, so " 50 " gives 50; a decimal such as
            // "12.5", or any text, fails to parse and counts as 0.
            diamonds = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount.trim());
        } catch (NumberFormatException e) {
            diamonds = 0;
        }
        // Zero and negative amounts are refused, and so are unparsable ones, which have become 0.
        if (diamonds <= 0) {
            view.onRequestFailed("请输入正确的提现钻石数");
            return 0;
        }
        // The balance is a decimal string compared as a double: 50 against "30.5" is refused,
        // while 30 against "30.5" passes; an empty balance skips this check.
        if (!TextUtils.isEmpty(balance) && diamonds > Double.parseDouble(balance)) {
            view.onRequestFailed("提现钻石数不能超过余额");
            return 0;
        }
        // Always above 0 here, which is how the callers tell a valid amount from a refusal.
        return diamonds;
    }

    /**
     * Shared by both withdrawals: it subscribes the given call and reports onWithdrawSuccess for
     * code 1, or the server's msg otherwise.
     */
    private void withdraw(io.reactivex.Observable<? extends BaseData> call) {
        addSubscription(call
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onWithdrawSuccess();
                        } else {
                            view.onRequestFailed(data.getMsg());
                        }
                    }
                }));
    }
}
