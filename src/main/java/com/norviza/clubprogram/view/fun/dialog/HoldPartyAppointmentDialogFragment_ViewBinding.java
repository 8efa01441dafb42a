/*
 * Connects the dialog fragment's confirm view to its onViewClicked method and undoes that on
 * unbind. The constructor finds the view, keeps it for unbinding and installs a debouncing
 * listener; unbind clears the target, detaches the listener and can run only once.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class HoldPartyAppointmentDialogFragment_ViewBinding implements Unbinder {
  private HoldPartyAppointmentDialogFragment target;

  private View confirmView;

  @UiThread
  public HoldPartyAppointmentDialogFragment_ViewBinding(final HoldPartyAppointmentDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_confirm view; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
