/*
 * Binds SelectAdminActivity's recycleView and tvConfirm by id and sends debounced taps on the
 * confirm view to onViewClicked, which takes no view argument. unbind clears both fields and the
 * listener, and it throws if called a second time.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SelectAdminActivity_ViewBinding implements Unbinder {
    private SelectAdminActivity target;

    private View viewConfirm;

    @UiThread
    public SelectAdminActivity_ViewBinding(final SelectAdminActivity target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        // findRequiredView throws, naming the field and method, if the confirm id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAdminActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.tvConfirm = null;

        // Detaching the listener drops its reference to the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
