/*
 * Connects GuideDetailDialogFragment to its inflated layout. It looks up the two views the
 * fragment uses, stores them in the fragment's fields, and routes clicks on tv_button and im_close
 * to onViewClicked. unbind reverses this once, clearing the fields and the listeners.
 */
package com.norviza.clubprogram.view.home.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class GuideDetailDialogFragment_ViewBinding implements Unbinder {
  private GuideDetailDialogFragment target;

  /**
   * Holds the tv_button view so unbind can still detach its listener after the fragment's field is
   * cleared.
   */
  private View view2131297536;

  private View view2131296897;

  @UiThread
  public GuideDetailDialogFragment_ViewBinding(GuideDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException naming this description if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    view2131297536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layoutDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view2131296897 = view;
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
    GuideDetailDialogFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvButton = null;
    target.layoutDialog = null;

    view2131297536.setOnClickListener(null);
    view2131297536 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
  }
}
