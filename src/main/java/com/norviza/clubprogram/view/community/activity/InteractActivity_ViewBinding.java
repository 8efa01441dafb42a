/*
 * Binds the RecyclerView with id recycle_view into InteractActivity's recycleView field, failing
 * if it is missing or of another type. unbind clears that field and throws if it is called a
 * second time.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class InteractActivity_ViewBinding implements Unbinder {

    private InteractActivity target;

    @UiThread
    public InteractActivity_ViewBinding(InteractActivity target, View source) {
        this.target = target;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw.
        this.target = null;
        target.recycleView = null;
    }
}
