/*
 * Binds InviteRecordActivity's two tab layouts, its ViewPager2 and its search icon from the
 * inflated view, and clears all four on unbind. Each lookup goes through findRequiredViewAsType,
 * so a missing id or the wrong view type fails while the activity is being bound rather than
 * later. A second unbind throws because boundActivity is already null.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class InviteRecordActivity_ViewBinding implements Unbinder {
    private InviteRecordActivity boundActivity;

    @UiThread
    public InviteRecordActivity_ViewBinding(InviteRecordActivity boundActivity, View view) {
        this.boundActivity = boundActivity;
        // Each lookup finds the id, throws if the view is missing and casts it to the given class;
        // the quoted field name is used in error messages.
        boundActivity.llUnAuth = Utils.findRequiredViewAsType(
            view, 
            R.id.invite_record_unauthorize_ll, 
            "field 'llUnAuth'", 
            LinearLayout.class
        );
        boundActivity.llAuth = Utils.findRequiredViewAsType(
            view, 
            R.id.invite_record_authorize_ll, 
            "field 'llAuth'", 
            LinearLayout.class
        );
        boundActivity.vPager = Utils.findRequiredViewAsType(
            view, 
            R.id.invite_record_view_pager2, 
            "field 'vPager'", 
            ViewPager2.class
        );
        // Because this lookup is required, searchImg is non-null once binding succeeds.
        boundActivity.searchImg = Utils.findRequiredViewAsType(
            view, 
            R.id.iv_search_bar, 
            "field 'searchImg'", 
            ImageView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRecordActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the activity reference first, then nulls each bound field so the views can be
        // released.
        this.boundActivity = null;
        boundActivity.llUnAuth = null;
        boundActivity.llAuth = null;
        boundActivity.vPager = null;
        boundActivity.searchImg = null;
    }
}
