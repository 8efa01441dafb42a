/*
 * Wires the btn_close and btn_revoke clicks of a RechargeNoticeFragment view to its onViewClicked.
 * The wiring lasts until unbind is called.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class RechargeNoticeFragment_ViewBinding implements Unbinder {
  private RechargeNoticeFragment target;

  /**
   * The bound views are kept in fields so that unbind can detach their click listeners.
   */
  private View viewClose;

  private View viewRevoke;

  @UiThread
  public RechargeNoticeFragment_ViewBinding(final RechargeNoticeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    // Both buttons use a debouncing listener, so repeated rapid taps reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_revoke, "method 'onViewClicked'");
    viewRevoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRevoke.setOnClickListener(null);
    viewRevoke = null;
  }
}
