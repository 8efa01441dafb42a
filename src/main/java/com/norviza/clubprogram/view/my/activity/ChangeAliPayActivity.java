/*
 * Lets the user enter a new Alipay account twice and hands both entries to the presenter. On start
 * the presenter loads the user data and calls back showRealName, which shows the verified real
 * name as the Alipay name. When the presenter reports success, onChangeSuccess broadcasts the new
 * account in an AliPayChangedEvent and closes the screen.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.CertificationData;

import org.greenrobot.eventbus.EventBus;

import event.AliPayChangedEvent;

import mvp.ChangeAliPayPresenter;
import mvp.ChangeAliPayView;

public class ChangeAliPayActivity extends BaseMvpActivity<ChangeAliPayPresenter>
        implements ChangeAliPayView, View.OnClickListener {
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_alipay_account)
    EditText etAliPayAccount;
    @BindView(R.id.et_alipay_account_again)
    EditText etAliPayAccountAgain;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_ali_pay;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("填写新的支付宝账号");
        presenter.loadUserData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ChangeAliPayPresenter createPresenter() {
        return new ChangeAliPayPresenter();
    }

    @OnClick(R.id.tv_confirm)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Both raw entries go to the presenter unchanged. This screen does no checking of
                // its own before handing them over.
                presenter.changeAliPayAccount(etAliPayAccount.getText().toString(), etAliPayAccountAgain.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showRealName(UserData userData) {
        // Expects the user data to carry a certification record, since getRealName is called on it
        // directly.
        CertificationData certification = userData.getCertification();
        tv_realname.setText(String.format("支付宝姓名：%s", certification.getRealName()));
    }

    @Override
    public void onChangeSuccess(String aliPayAccount) {
        // The event is posted before finish so subscribers receive the new account as this screen
        // closes.
        EventBus.getDefault().post(new AliPayChangedEvent(aliPayAccount));
        finish();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }
}
