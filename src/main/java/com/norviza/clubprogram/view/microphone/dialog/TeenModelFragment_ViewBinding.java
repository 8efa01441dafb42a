/*
 * Binds TeenModelFragment's confirm and cancel buttons to its onViewClicked handler and keeps both
 * views so unbind() can detach the listeners. No fields on the fragment are assigned.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easeui.R;

public class TeenModelFragment_ViewBinding implements Unbinder {
  private TeenModelFragment target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public TeenModelFragment_ViewBinding(final TeenModelFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if btn_confirm is absent from source; the description is used only in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    // A second call throws, because the first one sets target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
