/*
 * Looks up the RecyclerView of RewardListActivity in the given layout, throwing if it is absent or
 * of the wrong type. unbind clears that field and may run only once, since a second call throws.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RewardListActivity_ViewBinding implements Unbinder {
  private RewardListActivity target;

  @UiThread
  public RewardListActivity_ViewBinding(RewardListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils
        .findRequiredViewAsType(source, 2131297260, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
  }
}
