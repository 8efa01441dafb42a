/*
 * Binds the single recycleView field of GuardMeActivity to the recycle_view id in source and
 * clears it in unbind. A missing or wrongly typed view throws during binding, and a second unbind
 * throws.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class GuardMeActivity_ViewBinding implements Unbinder {
  private GuardMeActivity target;

  @UiThread
  public GuardMeActivity_ViewBinding(GuardMeActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
