/*
 * Connects AuthenticationDialogFragment to its inflated layout. The constructor finds each
 * required view by id, assigns it to the matching field of the fragment, and routes clicks on both
 * buttons to onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package com.norviza.clubprogram.view.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AuthenticationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AuthenticationDialogFragment target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View buttonFirstView;

  private View buttonSecondView;

  @UiThread
  public AuthenticationDialogFragment_ViewBinding(AuthenticationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is missing from the layout or the view has
    // another type.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button_first, "field 'tvButtonFirst' and method 'onViewClicked'");
    target.tvButtonFirst = Utils.castView(view, R.id.tv_button_first, "field 'tvButtonFirst'", TextView.class);
    buttonFirstView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // dispatched, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_second, "field 'tvButtonSecond' and method 'onViewClicked'");
    target.tvButtonSecond = Utils.castView(view, R.id.tv_button_second, "field 'tvButtonSecond'", TextView.class);
    buttonSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPhotoDesc = Utils.findRequiredViewAsType(source, R.id.tv_photo_desc, "field 'tvPhotoDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationDialogFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvButtonFirst = null;
    target.tvButtonSecond = null;
    target.tvPhotoDesc = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    buttonFirstView.setOnClickListener(null);
    buttonFirstView = null;
    buttonSecondView.setOnClickListener(null);
    buttonSecondView = null;
  }
}
