/*
 * Binds an UnlockDialog to its layout by assigning the preview image and routing taps on the
 * unlock text and the remove icon to onViewClicked. The taps go through debouncing listeners,
 * which drop rapid repeat taps. unbind clears the field and both listeners and may run only once.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;

public class UnlockDialog_ViewBinding implements Unbinder {
  private UnlockDialog target;

  /**
   * Kept, like ivRemoveView, so unbind can detach the click listener.
   */
  private View tvUnlockView;

  private View ivRemoveView;

  @UiThread
  public UnlockDialog_ViewBinding(UnlockDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or it is not an ImageView; the string names
    // the field in that error.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_unlock, "method 'onViewClicked'");
    tvUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "method 'onViewClicked'");
    ivRemoveView = view;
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
    UnlockDialog target = this.target;
    // target doubles as the bound flag: the first call nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;

    tvUnlockView.setOnClickListener(null);
    tvUnlockView = null;
    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
  }
}
