/*
 * Wires WishListNumChooseDialogFragment's recyclerView field and its close and confirm click
 * targets to the inflated layout, routing each click through a debouncing listener to
 * onViewClicked. unbind clears the field and both listeners, and throws if it is called a second
 * time.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class WishListNumChooseDialogFragment_ViewBinding implements Unbinder {
  private WishListNumChooseDialogFragment target;

  private View viewClose;

  private View viewConfirm;

  @UiThread
  public WishListNumChooseDialogFragment_ViewBinding(final WishListNumChooseDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the layout lacks this id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeView, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmView, "method 'onViewClicked'");
    viewConfirm = view;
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
    WishListNumChooseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listeners drops the references to the fragment that the views hold through the
    // callbacks.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
