/*
 * Binds ApplyClubTextDialog's apply button. The constructor finds and casts the button, stores it,
 * and attaches a debouncing listener that calls the dialog's onClick. unbind may run only once and
 * clears both the field and the listener.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ApplyClubTextDialog_ViewBinding implements Unbinder {
    private ApplyClubTextDialog target;

    private View viewTvApply;

    @UiThread
    public ApplyClubTextDialog_ViewBinding(final ApplyClubTextDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
        viewTvApply = view;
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
        ApplyClubTextDialog target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvApply = null;

        // The saved reference is used because the dialog's own field was nulled just above.
        viewTvApply.setOnClickListener(null);
        viewTvApply = null;
    }
}
