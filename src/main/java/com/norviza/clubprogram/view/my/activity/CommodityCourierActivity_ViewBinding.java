/*
 * Connects a CommodityCourierActivity to its layout: the constructor finds two text views and a
 * recycler view by id in the source view and stores them on the activity, then sends submit-button
 * taps to onBtnClick. unbind clears those fields and the button listener, and may run only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class CommodityCourierActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; null marks the bindings as cleared, so a second unbind
     * throws.
     */
    private CommodityCourierActivity target;

    /**
     * Kept so unbind can take the listener off the button.
     */
    private View viewOnBtnClick;

    @UiThread
    public CommodityCourierActivity_ViewBinding(final CommodityCourierActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing or the view is not of the given type; the quoted field name
        // goes into the error message.
        target.tvCourierChannel = Utils.findRequiredViewAsType(source, R.id.tv_courier_channel, "field 'tvCourierChannel'", TextView.class);
        target.tvCourierNumber = Utils.findRequiredViewAsType(source, R.id.tv_courier_number, "field 'tvCourierNumber'", TextView.class);
        target.recyclerViewCourier = Utils.findRequiredViewAsType(source, R.id.recycler_view_courier, "field 'recyclerViewCourier'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onBtnClick'");
        viewOnBtnClick = view;
        // The debouncing listener keeps rapid repeated taps from reaching onBtnClick more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityCourierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call stops at the check above.
        this.target = null;

        target.tvCourierChannel = null;
        target.tvCourierNumber = null;
        target.recyclerViewCourier = null;

        viewOnBtnClick.setOnClickListener(null);
        viewOnBtnClick = null;
    }
}
