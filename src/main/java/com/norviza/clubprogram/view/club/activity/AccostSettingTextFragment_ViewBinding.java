/*
 * Connects the text template page's four view fields to the views of its inflated layout, and
 * clears them again. The constructor finds each view by id in the given root and writes it into
 * the fragment. unbind nulls the same four fields and drops the target, so a second call throws.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AccostSettingTextFragment_ViewBinding implements Unbinder {
  private AccostSettingTextFragment target;

  @UiThread
  public AccostSettingTextFragment_ViewBinding(AccostSettingTextFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.addAccost = Utils.findRequiredViewAsType(source, R.id.add_accost, "field 'addAccost'", TextView.class);
    target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccostSettingTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.addAccost = null;
    target.layoutTips = null;
  }
}
