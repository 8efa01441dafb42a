/*
 * Binds LabelActivity's back button, right-hand text and the two label RecyclerViews from the
 * inflated view, and clears them on unbind. Each lookup goes through findRequiredViewAsType, so a
 * missing id or the wrong view type fails while binding rather than later in initListener or
 * initData. A second unbind throws because boundActivity is already null.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class LabelActivity_ViewBinding implements Unbinder {
    private LabelActivity boundActivity;

    @UiThread
    public LabelActivity_ViewBinding(LabelActivity boundActivity, View view) {
        this.boundActivity = boundActivity;
        // findRequiredViewAsType finds the id, throws if it is absent, and casts to the given
        // class; the quoted name is used in its error message.
        boundActivity.rlBtnBack = Utils.findRequiredViewAsType(
            view, 
            R.id.rl_btn_back, 
            "field 'rlBtnBack'", 
            LinearLayout.class
        );
        // tvRight is the view whose click builds the id strings and calls saveLabels.
        boundActivity.tvRight = Utils.findRequiredViewAsType(
            view, 
            R.id.tv_right, 
            "field 'tvRight'", 
            TextView.class
        );
        // These two lists receive the self and interest labels in showUserLabels.
        boundActivity.rvOwnLabel = Utils.findRequiredViewAsType(
            view, 
            R.id.rv_own_label, 
            "field 'rvOwnLabel'", 
            RecyclerView.class
        );
        boundActivity.rvInterestLabel = Utils.findRequiredViewAsType(
            view, 
            R.id.rv_interest_label, 
            "field 'rvInterestLabel'", 
            RecyclerView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the activity reference first, then nulls the four bound fields so the views can be
        // released.
        this.boundActivity = null;
        boundActivity.rlBtnBack = null;
        boundActivity.tvRight = null;
        boundActivity.rvOwnLabel = null;
        boundActivity.rvInterestLabel = null;
    }
}
