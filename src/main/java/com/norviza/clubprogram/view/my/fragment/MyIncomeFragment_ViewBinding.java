/*
 * Holds the four view lookups for the income fragment. The constructor fills the fragment's fields
 * from the root view, and unbind nulls them so the fragment stops referring to views once its view
 * is gone.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MyIncomeFragment_ViewBinding implements Unbinder {
    private MyIncomeFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view has another class.
     */
    @UiThread
    public MyIncomeFragment_ViewBinding(MyIncomeFragment target, View source) {
        this.target = target;

        target.imgTopBackground = Utils.findRequiredViewAsType(source, R.id.imgTopBackground, "field 'imgTopBackground'", ImageView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tvTotalIncome, "field 'tvTotalIncome'", TextView.class);
        target.tvTotalIncomeSubContent = Utils.findRequiredViewAsType(source, R.id.tvTotalIncomeSubContent, "field 'tvTotalIncomeSubContent'", TextView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTopBackground = null;
        target.tvTotalIncome = null;
        target.tvTotalIncomeSubContent = null;
        target.containerLayout = null;
    }
}
