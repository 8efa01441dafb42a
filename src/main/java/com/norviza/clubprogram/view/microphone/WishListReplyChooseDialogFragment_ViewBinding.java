/*
 * Connects the dialog fragment to its inflated layout. It fills the recyclerView field and routes
 * clicks on the two close controls to onViewClicked. unbind reverses this, so the views no longer
 * point at the fragment.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class WishListReplyChooseDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private WishListReplyChooseDialogFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewTvClose;

  private View viewIvDismiss;

  @UiThread
  public WishListReplyChooseDialogFragment_ViewBinding(
      final WishListReplyChooseDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a RecyclerView; the text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_popular, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewTvClose = view;
    // Debounced listener: rapid repeat taps are ignored rather than each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onViewClicked'");
    viewIvDismiss = view;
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
    WishListReplyChooseDialogFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners drops the views' references to the fragment.
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewIvDismiss.setOnClickListener(null);
    viewIvDismiss = null;
  }
}
