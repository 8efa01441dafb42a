/*
 * Connects ClubTaskActivity's fields and click handler to the views of its layout, and later
 * disconnects them. The constructor finds each view by id and stores it in the activity's
 * package-visible fields. The change-task, confirm and layout_edit views also forward their clicks
 * to onViewClicked. unbind reverses all of this and works only once per instance.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ClubTaskActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ClubTaskActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View viewLayoutEdit;

    private View viewTvChangeTask;

    private View viewTvConfirm;

    @UiThread
    public ClubTaskActivity_ViewBinding(final ClubTaskActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is absent from the layout or its view has another
        // type, so the layout must contain every bound id.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'",
                RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_task, "field 'tvChangeTask' and method 'onViewClicked'");
        target.tvChangeTask = Utils.castView(view, R.id.tv_change_task, "field 'tvChangeTask'", TextView.class);
        viewTvChangeTask = view;
        // Debounced listener, so rapid repeat taps are dropped; the anonymous class captures
        // target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvTaskContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etTaskContent = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'etTaskContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit' and method 'onViewClicked'");
        target.layoutEdit = Utils.castView(view, R.id.layout_edit, "field 'layoutEdit'", FrameLayout.class);
        viewLayoutEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubTaskActivity target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.tvChangeTask = null;
        target.tvTaskContent = null;
        target.tvConfirm = null;
        target.etTaskContent = null;
        target.layoutEdit = null;
        target.tvTaskType = null;

        // Detaching the listeners releases their captured references to the activity.
        viewTvChangeTask.setOnClickListener(null);
        viewTvChangeTask = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewLayoutEdit.setOnClickListener(null);
        viewLayoutEdit = null;
    }
}
