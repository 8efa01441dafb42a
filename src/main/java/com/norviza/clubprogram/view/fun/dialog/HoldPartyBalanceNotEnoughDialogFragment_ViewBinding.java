/*
 * Connects the balance dialog's cancel and confirm buttons to
 * HoldPartyBalanceNotEnoughDialogFragment.onViewClicked, which tells them apart by view id. The
 * constructor finds both views and attaches debouncing listeners, which drop a click that follows
 * another too closely. unbind detaches them and may run only once; a second call throws.
 * contentText is not bound here, since the fragment looks it up itself.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class HoldPartyBalanceNotEnoughDialogFragment_ViewBinding implements Unbinder {
  private HoldPartyBalanceNotEnoughDialogFragment target;

  private View confirmView;
  private View cancelView;

  @UiThread
  public HoldPartyBalanceNotEnoughDialogFragment_ViewBinding(HoldPartyBalanceNotEnoughDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the method that needed it.
    cancelView = Utils.findRequiredView(source, R.id.cancelBut, "method 'onViewClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBut, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops their references to target, so the dialog can be released once
    // unbound.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
