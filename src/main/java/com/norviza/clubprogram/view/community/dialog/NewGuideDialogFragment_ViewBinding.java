/*
 * Connects the guide dialog's close and next views to NewGuideDialogFragment.onViewClicked and
 * disconnects them on unbind. The constructor finds both views in the inflated layout, keeps them
 * in fields and gives each a debounced click listener. unbind clears the target and both
 * listeners, and throws if it is called a second time.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class NewGuideDialogFragment_ViewBinding implements Unbinder {
  private NewGuideDialogFragment target;

  private View viewGuideClose;

  private View viewGuideNext;

  @UiThread
  public NewGuideDialogFragment_ViewBinding(final NewGuideDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_guide_close is not in source, and the quoted text names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_guide_close, "method 'onViewClicked'");
    viewGuideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
    viewGuideNext = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewGuideClose.setOnClickListener(null);
    viewGuideClose = null;
    viewGuideNext.setOnClickListener(null);
    viewGuideNext = null;
  }
}
