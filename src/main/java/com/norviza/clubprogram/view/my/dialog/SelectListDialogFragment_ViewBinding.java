/*
 * Binds the title view of SelectListDialogFragment's layout and sends taps on its cancel and
 * confirm views to the fragment's onClick, which tells them apart by id. unbind clears the field
 * and both listeners and may run once; a second call throws.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SelectListDialogFragment_ViewBinding implements Unbinder {
    private SelectListDialogFragment target;

    private View viewTvCancel;
    private View viewTvConfirm;

    @UiThread
    public SelectListDialogFragment_ViewBinding(final SelectListDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks tv_title or it is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Cancel is bound only for its click; onClick's default branch just dismisses.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared after this.target is set to null to mark
        // release.
        SelectListDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
