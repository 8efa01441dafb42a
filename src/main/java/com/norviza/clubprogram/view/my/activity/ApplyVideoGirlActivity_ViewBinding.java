/*
 * Binds ApplyVideoGirlActivity's submit button and record status label from the layout. Clicks on
 * the submit button and on the record area go to onViewClicked through debouncing listeners.
 * unbind clears the two fields and both listeners, and throws if the binding was already cleared.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class ApplyVideoGirlActivity_ViewBinding implements Unbinder {
  private ApplyVideoGirlActivity target;

  private View confirmView;

  /**
   * The record area has no activity field, so this reference is what unbind uses to remove its
   * listener.
   */
  private View recordView;

  @UiThread
  public ApplyVideoGirlActivity_ViewBinding(final ApplyVideoGirlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recordStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'recordStatusTv'", TextView.class);
    // If the layout has no layout_record_video id, findRequiredView throws here during binding.
    view = Utils.findRequiredView(source, R.id.layout_record_video, "method 'onViewClicked'");
    recordView = view;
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
    ApplyVideoGirlActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.recordStatusTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
