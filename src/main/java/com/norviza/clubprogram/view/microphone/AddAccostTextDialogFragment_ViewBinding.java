/*
 * Wires AddAccostTextDialogFragment's views for ButterKnife. It assigns the text field, counter
 * and submit button, and routes submit and close clicks to onViewClicked. unbind nulls these
 * references and detaches the listeners, and it throws if called twice.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AddAccostTextDialogFragment_ViewBinding implements Unbinder {
  private AddAccostTextDialogFragment target;

  /**
   * The two clickable views are held so that unbind can remove their listeners, including the
   * close view, which has no field on the fragment.
   */
  private View viewSubmit;

  private View viewClose;

  @UiThread
  public AddAccostTextDialogFragment_ViewBinding(AddAccostTextDialogFragment target, View source) {
    this.target = target;

    View view;
    target.accostContentEt = Utils.findRequiredViewAsType(source, R.id.accost_content_et, "field 'accostContentEt'", EditText.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    // The quoted text names the field and method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    // The debouncing listener ignores a click that comes right after another one, which prevents a
    // double submit.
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
    AddAccostTextDialogFragment target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accostContentEt = null;
    target.tvInputInfo = null;
    target.submitTv = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
