/*
 * Connects HouseWebviewActivity's five view fields to the views with matching ids in the given
 * root, and sets them back to null on unbind. After unbind, the activity must no longer reach its
 * views through these fields.
 */
package com.norviza.clubprogram.view.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.GameHouseLoadingView;

public class HouseWebviewActivity_ViewBinding implements Unbinder {
  private HouseWebviewActivity target;

  @UiThread
  public HouseWebviewActivity_ViewBinding(HouseWebviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // one of these views fails at bind time rather than later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.gameLoading = Utils.findRequiredViewAsType(source, R.id.gameLoading, "field 'gameLoading'", FrameLayout.class);
    target.gameLoadingStatusTv = Utils.findRequiredViewAsType(source, R.id.gameLoadingStatusTv, "field 'gameLoadingStatusTv'", TextView.class);
    target.gameLoadingRetryTv = Utils.findRequiredViewAsType(source, R.id.gameLoadingRetryTv, "field 'gameLoadingRetryTv'", TextView.class);
    // The custom loading widget must be a GameHouseLoadingView in the layout, or binding fails.
    target.gameLoadingView = Utils.findRequiredViewAsType(source, R.id.gameLoadingView, "field 'gameLoadingView'", GameHouseLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseWebviewActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.webView = null;
    target.gameLoading = null;
    target.gameLoadingStatusTv = null;
    target.gameLoadingRetryTv = null;
    target.gameLoadingView = null;
  }
}
