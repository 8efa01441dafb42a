/*
 * Binds the label dialog's flex layout and content text view, and wires the cancel and confirm
 * buttons to onViewClicked through debouncing click listeners. It keeps references to both buttons
 * so unbind can detach them. unbind clears the fragment's fields and the listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.yalantis.ucrop.R;

public class ChooseLabelDialogFragment_ViewBinding implements Unbinder {
    private ChooseLabelDialogFragment target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public ChooseLabelDialogFragment_ViewBinding(final ChooseLabelDialogFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail when the id is missing from the source view, naming the
        // field or method in the message.
        target.labelFlexLayout = Utils.findRequiredViewAsType(source, R.id.firstgetgift_flexlayout, "field 'labelFlexLayout'", FlexboxLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
        // forwarding the click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLabelDialogFragment target = this.target;
        // Nulling target first makes any later unbind fail fast instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelFlexLayout = null;
        target.content = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
