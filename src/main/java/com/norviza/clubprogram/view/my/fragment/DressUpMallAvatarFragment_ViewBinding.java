/*
 * Binds nine views of DressUpMallAvatarFragment by id into its fields when constructed. unbind
 * sets every one of them back to null and can run only once.
 */
package com.norviza.clubprogram.view.my.fragment;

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
import com.norviza.clubprogram.widget.AvatarFrameView;

public class DressUpMallAvatarFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null to mark the bindings as cleared.
   */
  private DressUpMallAvatarFragment target;

  @UiThread
  public DressUpMallAvatarFragment_ViewBinding(DressUpMallAvatarFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the given class, fails here,
    // and the quoted field text appears in the error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // The view with this id must be an AvatarFrameView, or the type check fails.
    target.previewAvatarView = Utils.findRequiredViewAsType(source, R.id.preview_avatar_view, "field 'previewAvatarView'", AvatarFrameView.class);
    target.avatarDetailTv = Utils.findRequiredViewAsType(source, R.id.avatar_detail_tv, "field 'avatarDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DressUpMallAvatarFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so once this line runs, any later unbind throws.
    this.target = null;

    // The fragment stops holding these views once unbind runs, and any code that reads them
    // afterwards gets null.
    target.swipeLayout = null;
    target.recyclerView = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.tvSend = null;
    target.tvGoAndGet = null;
    target.bottomLayout = null;
    target.previewAvatarView = null;
    target.avatarDetailTv = null;
  }
}
