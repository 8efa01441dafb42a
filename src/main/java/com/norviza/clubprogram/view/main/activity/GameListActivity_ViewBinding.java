/*
 * Connects GameListActivity's recycleView field to the view with that id in the given root, and
 * clears the field again on unbind.
 */
package com.norviza.clubprogram.view.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class GameListActivity_ViewBinding implements Unbinder {
  private GameListActivity target;

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView, so a layout
    // mismatch fails at bind time.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
