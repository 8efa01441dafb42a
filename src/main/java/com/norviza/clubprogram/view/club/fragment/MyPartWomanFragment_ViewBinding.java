/*
 * Binds the two views MyPartWomanFragment needs from its inflated layout and releases them again.
 * The constructor looks up the party list and the swipe layout by id and assigns them to the
 * target's fields. unbind drops both references and the target itself.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MyPartWomanFragment_ViewBinding implements Unbinder {
  private MyPartWomanFragment target;

  @UiThread
  public MyPartWomanFragment_ViewBinding(MyPartWomanFragment target, View source) {
    this.target = target;

    target.rvPartyList = Utils.findRequiredViewAsType(source, R.id.rv_party_list, "field 'rvPartyList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPartWomanFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPartyList = null;
    target.swipeLayout = null;
  }
}
