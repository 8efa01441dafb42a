/*
 * Wires CallConfirmDialog's @BindView fields and @OnClick handler to the inflated view. The three
 * text views are looked up and assigned into the target, and ll_confirm and tv_cancel get
 * debouncing click listeners that call target.onClick. unbind reverses all of this and may run
 * only once.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CallConfirmDialog_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private CallConfirmDialog target;

  /**
   * The click views are held only so unbind can detach their listeners.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public CallConfirmDialog_ViewBinding(final CallConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tv_diamond'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // findRequiredView throws if the id is absent, naming the bound method in its message.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "method 'onClick'");
    confirmView = view;
    // The debouncing listener ignores repeat clicks in quick succession before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    CallConfirmDialog target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_diamond = null;
    target.tv_title = null;
    target.tv_tip = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
