/*
 * Runs a withdrawal screen where the user enters a diamond amount, sees it converted to money and
 * withdraws it to an Alipay account, binding an account first if none exists. initView registers
 * for EventBus events and asks the presenter to load user data. The presenter answers through the
 * view callbacks, which fill the balance hint, the step size text and the account panel. The
 * withdraw tap either binds an account or withdraws. A successful bind chains straight into a
 * withdrawal, and a successful withdrawal posts an event and leaves the screen. Which balance
 * applies, asset or club income, depends on the user's sex value.
 */
package com.norviza.clubprogram.view.my.activity;

import mvp.CashOutPresenter;
import mvp.CashOutView;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.TitleBar;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.WithdrawConfigBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CertificationData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.AliPayAccountEvent;
import event.AvatarChangeEvent;

import app.dialog.ConfirmDialog;

public class CashOutActivity extends BaseMvpActivity<CashOutPresenter>
        implements CashOutView, View.OnClickListener {
    @BindView(R.id.ll_cash_out_privilege)
    ViewGroup llCashOutPrivilege;
    @BindView(R.id.edit_cash_count)
    EditText editCashCount;
    @BindView(R.id.et_ali_pay_account)
    EditText etAliPayAccount;
    @BindView(R.id.et_ali_pay_account_again)
    EditText etAliPayAccountAgain;
    @BindView(R.id.tv_ali_pay_account)
    TextView tvAliPayAccount;
    @BindView(R.id.ll_ali_pay_edit)
    LinearLayout llAliPayEdit;
    @BindView(R.id.ll_ali_pay_info)
    LinearLayout llAliPayInfo;
    @BindView(R.id.tv_diamond_number)
    TextView tvDiamondNumber;
    @BindView(R.id.tv_money_number)
    TextView tvMoneyNumber;
    @BindView(R.id.tv_first_label)
    TextView tvFirstLabel;
    @BindView(R.id.tv_first_desc)
    TextView tvFirstDesc;
    @BindView(R.id.tv_first_check)
    TextView tvFirstCheck;
    @BindView(R.id.tv_second_label)
    TextView tvSecondLabel;
    @BindView(R.id.tv_second_desc)
    TextView tvSecondDesc;
    @BindView(R.id.tv_second_check)
    TextView tvSecondCheck;
    @BindView(R.id.tv_third_label)
    TextView tvThirdLabel;
    @BindView(R.id.tv_third_desc)
    TextView tvThirdDesc;
    @BindView(R.id.tv_third_check)
    TextView tvThirdCheck;
    @BindView(R.id.layout_first)
    RelativeLayout layoutFirst;
    @BindView(R.id.layout_second)
    RelativeLayout layoutSecond;
    @BindView(R.id.layout_third)
    RelativeLayout layoutThird;
    @BindView(R.id.tv_diamond_rate)
    TextView tv_diamond_rate;
    @BindView(R.id.tv_first_withdraw)
    TextView tv_first_withdraw;
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_edit_ali_pay)
    TextView tvEditAliPay;
    /**
     * Only onTextChanged does anything: every edit recomputes the diamond and money labels,
     * including edits made by setText.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshCashAmount();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * When the field is emptied, the two labels keep their last values rather than resetting.
     */
    private void refreshCashAmount() {
        String amount = editCashCount.getText().toString();
        if (!TextUtils.isEmpty(amount)) {
            tvDiamondNumber.setText(AppUtils.formatDiamond(amount));
            tvMoneyNumber.setText(String.format("=%s元", AppUtils.diamondToMoney(amount)));
        }
    }

    /**
     * This annotation records the three ids; the generated binding class attaches the listeners
     * that call this method.
     */
    @OnClick(value = {R.id.tv_max_withdraw, R.id.tv_withdraw, R.id.tv_edit_ali_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_ali_pay:
                // Only confirming opens the account change screen; cancel leaves everything as it
                // was.
                ConfirmDialog dialog = new ConfirmDialog(this,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(CashOutActivity.this,
                                        CheckChangeAliPayActivity.class));
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "修改提现账号后所有已提交待处理的提" +
                        "现会同步修改为新的提现账号到账");
                dialog.setConfirmText("确定");
                dialog.show();

                break;

            // Fills the field with the largest withdrawable amount: the balance rounded down to
            // whole steps, where one step is the minimum money amount times the diamond exchange
            // ratio.
            case R.id.tv_max_withdraw:
                UserData data = MyApplication.getInstance().getUserData();
                int diamondCount = 0;
                // With no withdraw config, the code falls back to 50 (first withdrawal) or 100
                // yuan at 12 diamonds each, the same constants used in initView and
                // onUserDataLoaded.
                WithdrawConfigBean configBean= MyApplication.getInstance().getVersionData().getWithdrawConfig();
                if(configBean != null) {
                    if (data.getIsFirstWithdraw() == 1) {
                        diamondCount=configBean.getFirstTimeWithdrawMoney()*configBean.getDiamondExchangeRatio();
                    }else{
                        diamondCount=configBean.getNormalWithdrawMoney()*configBean.getDiamondExchangeRatio();
                    }
                }else {
                    if (data.getIsFirstWithdraw() == 1) {
                        diamondCount = 50 * 12;
                    } else {
                        diamondCount = 100 * 12;
                    }
                }

                // Sex value 2 uses the asset balance and any other value uses the joined club's
                // income balance. Worked example with the fallback first-withdrawal step
                // 50*12=600: a balance of 1500 gives 1500/600=2.5.
                double withdrawDiamond =
                        (MyApplication.getInstance().getUserInfo().getSex() == 2
                                ? Double.valueOf(data.getUserInfo().getAssetDiamond())
                                : Double.valueOf(data.getUserInfo().getJoinOpenClub().getIncomeDiamond()))
                                / diamondCount;
                // A ratio below 1 means the balance is smaller than one step, so the toast states
                // the step size in diamonds.
                if (withdrawDiamond < 1) {
                    showToast("提现至少需要" + diamondCount + "钻石");
                } else {
                    // Round the balance down to a whole multiple of the minimum withdrawal
                    int realWithdrawDiamond = (int) Math.floor(withdrawDiamond) * diamondCount;
                    // Continuing the example, floor(2.5)=2, and 2*600=1200 is written. setText
                    // fires the text watcher, which refreshes the labels.
                    editCashCount.setText(String.valueOf(realWithdrawDiamond));
                }

                break;
            case R.id.tv_withdraw:
                // A fast repeat tap is ignored entirely, so no duplicate withdraw or bind request
                // is sent.
                if (!ClickThrottle.isFastClick()) {
                    // Only emptiness is checked here; the amount is passed on as the raw text.
                    if (TextUtils.isEmpty(editCashCount.getText().toString())) {
                        showToast("提现钻石数不能为空");
                    } else {
                        // With an account on record, the request withdraws from the balance chosen
                        // by sex. Without one, the two account entries are sent for binding, and
                        // the withdrawal follows in onAliPayAccountBound.
                        if (presenter.hasAliPayAccount()) {
                            if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
                                presenter.withdrawAssetDiamond(editCashCount.getText().toString());
                            } else {
                                presenter.withdrawIncomeDiamond(editCashCount.getText().toString());
                            }
                        } else {
                            presenter.bindAliPayAccount(etAliPayAccount.getText().toString(),
                                    etAliPayAccountAgain.getText().toString());
                        }
                    }

                }

                break;
        }

    }

    @Override
    public void onAliPayAccountLoaded(String currentAccount) {
        // With no account bound, the entry fields stay for binding one.
        if (TextUtils.isEmpty(currentAccount)) {
            return;
        }
        // Swaps the entry panel for the read-only account panel.
        tvAliPayAccount.setText(currentAccount);
        llAliPayEdit.setVisibility(View.GONE);
        llAliPayInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from the presenter after binding. It switches the panel to show the account and at
     * once submits whatever amount is in the field, so binding and withdrawing happen in one tap.
     */
    @Override
    public void onAliPayAccountBound(String account) {
        tvAliPayAccount.setText(account);
        llAliPayEdit.setVisibility(View.GONE);
        llAliPayInfo.setVisibility(View.VISIBLE);
        if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
            presenter.withdrawAssetDiamond(editCashCount.getText().toString());
        } else {
            presenter.withdrawIncomeDiamond(editCashCount.getText().toString());
        }
    }

    @Override
    public void onRequestFailed(String error) {
        // Shows the presenter's error text unchanged as a toast.
        showToast(error);
    }

    /**
     * The tag stores the balance truncated to an int, while the hint shows the raw value; for
     * example, 1234.5 is stored as 1234 and shown as 1234.5.
     */
    @Override
    public void onUserDataLoaded(UserData data) {
        UserInfo info = data.getUserInfo();
        // Here sex value 1 selects the income balance and every other value the asset balance,
        // unlike the sex-equals-2 test used elsewhere in this class.
        if (info.getSex() == 1) {
            editCashCount.setTag(Double.valueOf(info.getJoinOpenClub().getIncomeDiamond()).intValue());
            editCashCount.setHint("余额" + info.getJoinOpenClub().getIncomeDiamond() + "钻石");
        } else {
            editCashCount.setTag(Double.valueOf(info.getAssetDiamond()).intValue());
            editCashCount.setHint("余额" + info.getAssetDiamond() + "钻石");
        }

        WithdrawConfigBean configBean = MyApplication.getInstance().getVersionData().getWithdrawConfig();
        // The step text uses the same first or normal amounts as the max-withdraw button, and the
        // first-withdrawal badge is shown only on the first withdrawal.
        if (data.getIsFirstWithdraw() == 1) {
            tv_diamond_rate.setText("，" + (configBean != null ? configBean.getFirstTimeWithdrawMoney() : 50) + "元的整数倍提现");
            tv_first_withdraw.setVisibility(View.VISIBLE);
        } else {
            tv_diamond_rate.setText("，" + (configBean != null ? configBean.getNormalWithdrawMoney() : 100) + "元的整数倍提现");
            tv_first_withdraw.setVisibility(View.GONE);
        }

        // The certification data must be present, since its real name is read without a null
        // check.
        CertificationData data1 = data.getCertification();
        tv_realname.setText(String.format("支付宝姓名：%s", data1.getRealName()));
    }

    /**
     * Posts an AvatarChangeEvent on the EventBus, then leaves the screen.
     */
    @Override
    public void onWithdrawSuccess() {
        showToast("提现成功，将在3-5个工作日内到账");
        // The event is posted before leaving, so subscribers can refresh balances while this
        // screen closes.
        EventBus.getDefault().post(new AvatarChangeEvent());
        onBackPressed();
    }

    /**
     * Delivered only while this activity is registered, from initView until onDestroy.
     */
    @Subscribe
    public void onEvent(AliPayAccountEvent event) {
        // A bound or changed account is shown; only the withdraw button starts a withdrawal.
        onAliPayAccountLoaded(event.getAccount());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void initView() {

        // Registration must happen before any account event is posted, or the event is missed;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        new TitleBar(this).setMessageText("提现");
        editCashCount.getPaint().setFakeBoldText(true);
        editCashCount.addTextChangedListener(textWatcher);
        // The presenter's answer arrives through onUserDataLoaded and onAliPayAccountLoaded, which
        // fill the panel.
        presenter.loadUserData();
        // Before anything is typed, the diamond label shows the exchange ratio from the config, or
        // 12 when there is no config.
        if(MyApplication.getInstance().getVersionData().getWithdrawConfig() != null) {
            tvDiamondNumber.setText(String.valueOf(
                    MyApplication.getInstance().getVersionData().getWithdrawConfig().getDiamondExchangeRatio()));
        }else{
            tvDiamondNumber.setText("12");
        }
    }



    @Override
    protected void initData() {
    }

    @Override
    protected CashOutPresenter createPresenter() {
        return new CashOutPresenter();
    }




    @Override
    protected void onDestroy() {
        // Unregisters only when registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
