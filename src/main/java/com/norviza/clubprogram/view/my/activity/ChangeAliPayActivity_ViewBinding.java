/*
 * Fills ChangeAliPayActivity's view fields from its layout by id. Taps on the confirm button are
 * routed to the activity's onClick with the tapped view, and the activity dispatches them by id.
 * unbind clears the fields and the listener, and throws if called a second time.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ChangeAliPayActivity_ViewBinding implements Unbinder {
    private ChangeAliPayActivity target;

    private View viewTvConfirm;

    @UiThread
    public ChangeAliPayActivity_ViewBinding(final ChangeAliPayActivity target, View source) {
        this.target = target;

        View view;
        target.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
        target.etAliPayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAliPayAccount'", EditText.class);
        target.etAliPayAccountAgain = Utils.findRequiredViewAsType(source, R.id.et_alipay_account_again, "field 'etAliPayAccountAgain'", EditText.class);
        // The confirm view is both a field and a click target, so it is fetched once and cast
        // separately.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        // Held so unbind can detach the listener once the target is gone.
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the tapped view lets onClick's switch on the view id pick the confirm
                // branch.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeAliPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields marks the binding as spent, which the check
        // above relies on.
        this.target = null;

        target.tv_realname = null;
        target.etAliPayAccount = null;
        target.etAliPayAccountAgain = null;
        target.tvConfirm = null;

        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
