/*
 * Shows the refund notice and, when continue is tapped, opens TeenRefundActivity in its place.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;

import app.util.TitleBar;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;

/**
 * What a guardian should know before applying for a minor's refund; continuing opens the refund
 * application (TeenRefundActivity).
 */
public class TeenRefundWarningActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_refund_warning;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("青少年退款");
        findViewById(R.id.tv_continue).setOnClickListener(v -> {
            startActivity(new Intent(this, TeenRefundActivity.class));
            // Finishing this screen means that going back from the refund application skips the
            // notice.
            finish();
        });
    }
}
