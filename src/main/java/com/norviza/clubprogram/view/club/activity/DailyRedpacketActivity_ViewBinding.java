/*
 * Connects the activity's annotated fields to views found under the given root, and routes clicks
 * on the add button to the activity's onClick. The constructor must run before those fields are
 * used. unbind then clears every field it set and detaches the listener, and a second unbind
 * throws.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;

public class DailyRedpacketActivity_ViewBinding implements Unbinder {
    private DailyRedpacketActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewAddRedpackage;

    @UiThread
    public DailyRedpacketActivity_ViewBinding(final DailyRedpacketActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the view is missing or has the wrong
        // type.
        target.tvRedpacketTime = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_time, "field 'tvRedpacketTime'", TextView.class);
        target.layoutRedpacketTime = Utils.findRequiredViewAsType(source, R.id.layout_redpacket_time, "field 'layoutRedpacketTime'", LinearLayout.class);
        target.flRedPackage = Utils.findRequiredViewAsType(source, R.id.fl_red_package, "field 'flRedPackage'", FlexboxLayout.class);
        target.tvConsumeDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_consume_diamond_count, "field 'tvConsumeDiamondCount'", TextView.class);
        target.tvTopDesc = Utils.findRequiredViewAsType(source, R.id.tv_top_desc, "field 'tvTopDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_redpackage, "method 'onClick'");
        viewAddRedpackage = view;
        // The debouncing listener drops repeat clicks that come in quick succession before calling
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRedpacketActivity target = this.target;
        // Because target is set to null first, a repeated unbind fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRedpacketTime = null;
        target.layoutRedpacketTime = null;
        target.flRedPackage = null;
        target.tvConsumeDiamondCount = null;
        target.tvTopDesc = null;

        viewAddRedpackage.setOnClickListener(null);
        viewAddRedpackage = null;
    }
}
