/*
 * Binds CreateGameActivity's layout views to its fields and wires two of them, layout_people and
 * tv_hold_party, to onClick. The amount items in flRedPackage are not wired here; initView sets
 * their listeners. unbind clears the fields and listeners and throws if called a second time.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;

public class CreateGameActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, so a repeated call is caught.
     */
    private CreateGameActivity target;

    private View viewLayoutPeople;

    private View viewTvHoldParty;

    @UiThread
    public CreateGameActivity_ViewBinding(final CreateGameActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or its view has another
        // type.
        target.flRedPackage = Utils.findRequiredViewAsType(source, R.id.fl_red_package, "field 'flRedPackage'",
                FlexboxLayout.class);
        target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tvPeopleCount'",
                TextView.class);
        target.tvTotalPeople = Utils.findRequiredViewAsType(source, R.id.tv_total_people, "field 'tvTotalPeople'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_people, "field 'layoutPeople' and method 'onClick'");
        target.layoutPeople = Utils.castView(view, R.id.layout_people, "field 'layoutPeople'", FrameLayout.class);
        viewLayoutPeople = view;
        // Debounced listener, so a quick second tap is dropped before it reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.tvConsumeDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_consume_diamond_count, "field 'tvConsumeDiamondCount'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_hold_party, "field 'tvHoldParty' and method 'onClick'");
        target.tvHoldParty = Utils.castView(view, R.id.tv_hold_party, "field 'tvHoldParty'", TextView.class);
        viewTvHoldParty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGameActivity target = this.target;
        // Guards against a second unbind, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRedPackage = null;
        target.tvPeopleCount = null;
        target.tvTotalPeople = null;
        target.layoutPeople = null;
        target.radioGroup = null;
        target.tvConsumeDiamondCount = null;
        target.tvHoldParty = null;

        // Detaching the listeners releases the anonymous classes' references to the activity.
        viewLayoutPeople.setOnClickListener(null);
        viewLayoutPeople = null;
        viewTvHoldParty.setOnClickListener(null);
        viewTvHoldParty = null;
    }
}
