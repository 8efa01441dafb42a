/*
 * Binds SecretDialogFragment's tvDialogContent field and routes both button clicks to its
 * onViewClicked. It uses debouncing listeners that drop a click arriving too soon after another.
 * unbind runs once and throws on a repeat call. It nulls the text view field and both listeners so
 * the views can be released after onDestroyView.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SecretDialogFragment_ViewBinding implements Unbinder {
  private SecretDialogFragment target;

  private View confirmView;
  private View cancelView;

  @UiThread
  public SecretDialogFragment_ViewBinding(SecretDialogFragment target, View source) {
    this.target = target;

    View view;
    // The typed lookup throws if the id is missing or the view is not a TextView.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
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
    // Reads target into a local first so the fragment's field can still be cleared after
    // this.target is nulled.
    SecretDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
