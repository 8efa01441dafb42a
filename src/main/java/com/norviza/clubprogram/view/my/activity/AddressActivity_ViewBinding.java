/*
 * Binds the RecyclerView field of AddressActivity and sends taps on the add button to onBtnClick
 * through a debouncing listener. unbind clears both bindings and throws if it is called twice.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    private View viewAddAddress;

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        target.recycleContent = Utils.findRequiredViewAsType(source, R.id.recycle_content, "field 'recycleContent'", RecyclerView.class);
        // Only the click method is bound to this view, so it is kept just in viewAddAddress for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'onBtnClick'");
        viewAddAddress = view;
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
        AddressActivity target = this.target;
        // A repeated unbind throws instead of acting on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleContent = null;

        viewAddAddress.setOnClickListener(null);
        viewAddAddress = null;
    }
}
