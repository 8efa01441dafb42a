/*
 * Binds VideoSquareFragment's three view fields to views in the inflated layout and clears them on
 * unbind.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class VideoSquareFragment_ViewBinding implements Unbinder {
  private VideoSquareFragment target;

  @UiThread
  public VideoSquareFragment_ViewBinding(VideoSquareFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, and the
    // message names the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSquareFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.noDataLayout = null;
    target.recyclerView = null;
  }
}
