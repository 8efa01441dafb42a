/*
 * Looks up the fragment's list and swipe layout by id in the given root view and assigns them to
 * its fields; unbind nulls them again so the fragment stops holding the views.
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

public class MyPartManFragment_ViewBinding implements Unbinder {
  private MyPartManFragment target;

  @UiThread
  public MyPartManFragment_ViewBinding(MyPartManFragment target, View source) {
    this.target = target;

    target.rvPartyList = Utils.findRequiredViewAsType(source, R.id.rv_party_list, "field 'rvPartyList'", RecyclerView.class);
    target.swipeLayout =  Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPartManFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPartyList = null;
    target.swipeLayout = null;
  }
}
