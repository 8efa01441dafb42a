/*
 * Shows a static guide page: the layout supplies all content, and initToolbar only sets the title,
 * so the page has no state, loading or click handling.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;

public class RefundPayAccountSampleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_pay_account_sample;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("支付账号实名认证操作指引");
    }
}
