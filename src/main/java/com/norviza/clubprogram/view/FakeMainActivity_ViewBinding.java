/*
 * Connects FakeMainActivity's four button fields and its RecyclerView to views in the inflated
 * layout, and clears them again on unbind. The constructor has to run before the activity uses
 * those fields, and unbind may be called only once.
 */
package com.norviza.clubprogram.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class FakeMainActivity_ViewBinding implements Unbinder {
  private FakeMainActivity target;

  @UiThread
  public FakeMainActivity_ViewBinding(FakeMainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout without these views cannot bind.
    target.tabCall = Utils.findRequiredViewAsType(source, R.id.tab_call, "field 'tabCall'", Button.class);
    target.tabDynamic = Utils.findRequiredViewAsType(source, R.id.tab_dynamic, "field 'tabDynamic'", Button.class);
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage'", Button.class);
    target.tabMy = Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'tabMy'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeMainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tabCall = null;
    target.tabDynamic = null;
    target.tabMessage = null;
    target.tabMy = null;
    target.recyclerView = null;
  }
}
