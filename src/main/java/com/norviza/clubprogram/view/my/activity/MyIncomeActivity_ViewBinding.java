/*
 * Binds MyIncomeActivity's pager and its two tab layouts from the inflated view, and clears them
 * again on unbind.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or if the view is not of the
        // requested type.
        target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager2.class);
        target.llUnAuth = Utils.findRequiredViewAsType(source, R.id.ll_unauth, "field 'llUnAuth'", LinearLayout.class);
        target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeActivity target = this.target;
        // A second unbind fails here because the first one cleared the target; the fields are
        // nulled so the activity stops holding the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vPager = null;
        target.llUnAuth = null;
        target.llAuth = null;
    }
}
