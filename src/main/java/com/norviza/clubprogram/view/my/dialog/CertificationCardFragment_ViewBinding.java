/*
 * Wires the two buttons of a CertificationCardFragment layout, found by id in the source view, to
 * the fragment's onViewClicked, and unbind later detaches both. The constructor runs on the UI
 * thread once the view exists; unbind may run once, since a second call finds target null and
 * throws.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CertificationCardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as released.
     */
    private CertificationCardFragment target;

    /**
     * Kept only so unbind can remove the listener it set here.
     */
    private View viewBtnAgain;
    private View viewBtnCall;

    @UiThread
    public CertificationCardFragment_ViewBinding(final CertificationCardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the text names what needed the view
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
        viewBtnAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "method 'onViewClicked'");
        viewBtnCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBtnAgain.setOnClickListener(null);
        viewBtnAgain = null;
        viewBtnCall.setOnClickListener(null);
        viewBtnCall = null;
    }
}
