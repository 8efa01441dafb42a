/*
 * Binds CheckChangeAliPayActivity's code field, masked-number label and get-code button by id.
 * Taps on both get-code and confirm go to the activity's onClick, which tells them apart by view
 * id. unbind nulls the fields, detaches both listeners and throws on a second call.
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

public class CheckChangeAliPayActivity_ViewBinding implements Unbinder {
    private CheckChangeAliPayActivity target;

    private View viewTvGetCode;
    private View viewTvConfirm;

    @UiThread
    public CheckChangeAliPayActivity_ViewBinding(final CheckChangeAliPayActivity target, View source) {
        this.target = target;

        View view;
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobileNum, "field 'tvMobileNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
        // Each listener passes the tapped view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button has no field on the activity, only a click handler, so it is looked
        // up plainly and kept only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckChangeAliPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.tvMobileNum = null;
        target.tvGetCode = null;

        // Both stored views are cleared here so their listeners no longer refer to the activity
        // after unbind.
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
