/*
 * Binds the label editing screen: it looks up the tag container and description text, wires the
 * save button to the activity's onClick through a debounced listener, and on unbind clears the
 * fields and removes that listener.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;

public class EditLabelActivity_ViewBinding implements Unbinder {
  private EditLabelActivity target;

  private View tvSaveView;

  @UiThread
  public EditLabelActivity_ViewBinding(final EditLabelActivity target, View source) {
    this.target = target;

    View view;
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", FlexboxLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    // The save view is kept only so unbind can remove its listener; no activity field holds it.
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLabel = null;
    target.tvDesc = null;

    // Removing the listener stops the view from keeping the cleared activity reachable through it.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
