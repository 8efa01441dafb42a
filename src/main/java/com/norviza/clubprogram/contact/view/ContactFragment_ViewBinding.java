/*
 * Connects ContactFragment's six view fields to views in its root layout and later clears them.
 * The constructor looks each view up by id in source and casts it to the field's type. The quoted
 * field name is used in the error when a view is missing. unbind nulls the same fields and can run
 * only once.
 */
package com.norviza.clubprogram.contact.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.contactRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'contactRecycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.closeFriendTv = Utils.findRequiredViewAsType(source, R.id.close_friend_tv, "field 'closeFriendTv'", TextView.class);
    target.normalFriendTv = Utils.findRequiredViewAsType(source, R.id.normal_friend_tv, "field 'normalFriendTv'", TextView.class);
    target.pubFriendTv = Utils.findRequiredViewAsType(source, R.id.pub_friend_tv, "field 'pubFriendTv'", TextView.class);
    target.recycleViewTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'recycleViewTab'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactRecycleView = null;
    target.swipeLayout = null;
    target.closeFriendTv = null;
    target.normalFriendTv = null;
    target.pubFriendTv = null;
    target.recycleViewTab = null;
  }
}
