/*
 * Binds HoldFunPartyActivity's annotated fields to views in source and routes clicks on the submit
 * button and the member, address and time rows to its onClick. Each click listener is a
 * DebouncingOnClickListener, and every wired view is kept so unbind can detach it. unbind clears
 * the fields and listeners and may run only once.
 */
package com.norviza.clubprogram.view.fun.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;

public class HoldFunPartyActivity_ViewBinding implements Unbinder {
  private HoldFunPartyActivity target;

  private View viewPartyAddress;

  private View viewPartyMembers;

  private View viewPartyTime;

  private View viewHoldParty;

  /**
   * Every lookup is required, so a missing view ID or wrong type fails here with the quoted field
   * or method name in the message.
   */
  @UiThread
  public HoldFunPartyActivity_ViewBinding(final HoldFunPartyActivity target, View source) {
    this.target = target;

    View view;
    target.tvPartyTime = Utils.findRequiredViewAsType(source, R.id.tv_party_time, "field 'tvPartyTime'", TextView.class);
    target.tvPartyAddress = Utils.findRequiredViewAsType(source, R.id.tv_party_address, "field 'tvPartyAddress'", TextView.class);
    target.tvPartyMembers = Utils.findRequiredViewAsType(source, R.id.tv_party_members, "field 'tvPartyMembers'", TextView.class);
    target.flRedPackage = Utils.findRequiredViewAsType(source, R.id.fl_red_package, "field 'flRedPackage'", FlexboxLayout.class);
    target.tvConsumeDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_consume_diamond_count, "field 'tvConsumeDiamondCount'", TextView.class);
    // Views that are both a field and a click target are found once, cast for the field and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_hold_party, "field 'tvHoldParty' and method 'onClick'");
    target.tvHoldParty = Utils.castView(view, R.id.tv_hold_party, "field 'tvHoldParty'", TextView.class);
    viewHoldParty = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_party_members, "field 'llPartyMembers' and method 'onClick'");
    target.llPartyMembers = Utils.castView(view, R.id.ll_party_members, "field 'llPartyMembers'", RelativeLayout.class);
    viewPartyMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The address and time rows have no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.ll_party_address, "method 'onClick'");
    viewPartyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_party_time, "method 'onClick'");
    viewPartyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HoldFunPartyActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPartyTime = null;
    target.tvPartyAddress = null;
    target.tvPartyMembers = null;
    target.flRedPackage = null;
    target.tvConsumeDiamondCount = null;
    target.tvHoldParty = null;
    target.llPartyMembers = null;

    // Listeners are removed so the views no longer reference the activity.
    viewHoldParty.setOnClickListener(null);
    viewHoldParty = null;
    viewPartyMembers.setOnClickListener(null);
    viewPartyMembers = null;
    viewPartyAddress.setOnClickListener(null);
    viewPartyAddress = null;
    viewPartyTime.setOnClickListener(null);
    viewPartyTime = null;
  }
}
