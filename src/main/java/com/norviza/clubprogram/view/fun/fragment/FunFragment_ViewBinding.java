/*
 * Fills the fragment's view fields from the inflated layout and routes location taps to its
 * onClick, then clears all of it on unbind. Each lookup throws if the id is missing or the view
 * has the wrong type, naming the field in the message. The location view is kept separately so its
 * listener can be removed later.
 */
package com.norviza.clubprogram.view.fun.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class FunFragment_ViewBinding implements Unbinder {
  private FunFragment target;

  private View locationView;

  @UiThread
  public FunFragment_ViewBinding(final FunFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the same view is cast into
    // tvLocation and also gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    locationView = view;
    // DebouncingOnClickListener passes the first tap through and drops taps that follow too
    // quickly after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPartyTitle = Utils.findRequiredViewAsType(source, R.id.tv_party_title, "field 'tvPartyTitle'", TextView.class);
    target.tvSpecialLabel = Utils.findRequiredViewAsType(source, R.id.tv_special_label, "field 'tvSpecialLabel'", TextView.class);
    target.llJoinClub = Utils.findRequiredViewAsType(source, R.id.ll_join_club, "field 'llJoinClub'", LinearLayout.class);
    target.rvFunPartyList = Utils.findRequiredViewAsType(source, R.id.rv_fun_party_list, "field 'rvFunPartyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below.
    FunFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvPartyTitle = null;
    target.tvSpecialLabel = null;
    target.llJoinClub = null;
    target.rvFunPartyList = null;

    locationView.setOnClickListener(null);
    locationView = null;
  }
}
