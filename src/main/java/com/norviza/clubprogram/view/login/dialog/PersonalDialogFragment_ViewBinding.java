/*
 * Binds the dialog's content TextView into the fragment and routes taps on its cancel and confirm
 * views to onViewClicked, which branches on the view id; unbind reverses both steps, and a second
 * unbind throws.
 */
package com.norviza.clubprogram.view.login.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class PersonalDialogFragment_ViewBinding implements Unbinder {
  private PersonalDialogFragment target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public PersonalDialogFragment_ViewBinding(final PersonalDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up the view and checks that it is a TextView, failing with
    // the quoted description otherwise.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialogContent, "field 'tvDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personalDialog_cancel, "method 'onViewClicked'");
    cancelView = view;
    // Both listeners call the same handler and pass the tapped view, so the handler can tell
    // cancel from confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personalDialog_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    PersonalDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;

    // The views are kept in fields only so their listeners, which hold the fragment, can be
    // detached here.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
