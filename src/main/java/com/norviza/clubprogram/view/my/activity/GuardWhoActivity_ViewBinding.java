/*
 * Binds GuardWhoActivity's RecyclerView field from the inflated view and clears it again on
 * unbind. boundActivity is set to null on the first unbind, so a second unbind throws.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class GuardWhoActivity_ViewBinding implements Unbinder {
    private GuardWhoActivity boundActivity;

    @UiThread
    public GuardWhoActivity_ViewBinding(GuardWhoActivity boundActivity, View view) {
        this.boundActivity = boundActivity;
        // ButterKnife's findRequiredViewAsType looks up the id, throws if the view is absent and
        // casts the view to RecyclerView. The quoted field name appears in its error messages.
        boundActivity.recycleView = Utils.findRequiredViewAsType(
            view, 
            R.id.recycle_View, 
            "field 'recycleView'", 
            RecyclerView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        GuardWhoActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the reference before nulling the field, so the null check above detects any later
        // unbind.
        this.boundActivity = null;
        boundActivity.recycleView = null;
    }
}
