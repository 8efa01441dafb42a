/*
 * Connects each view field of UserDetailFragment to a view in the inflated layout and later clears
 * those fields again. The constructor looks up every id under source and casts the view to the
 * field's declared type. ButterKnife's findRequiredViewAsType throws IllegalStateException when an
 * id is missing or has another type, so the layout must contain all eleven views. unbind drops the
 * stored target first and then nulls the same fields, so the fragment no longer holds these views.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private UserDetailFragment target;

  @UiThread
  public UserDetailFragment_ViewBinding(UserDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ViewGroup.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'layoutParent'", RelativeLayout.class);
    target.layoutAttention = Utils.findRequiredViewAsType(source, R.id.flyt_attention, "field 'layoutAttention'", FrameLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.btnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'btnAddFriend'", ImageView.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", ImageView.class);
    target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", ImageView.class);
    target.llInteract = Utils.findRequiredViewAsType(source, R.id.ll_interact, "field 'llInteract'", LinearLayout.class);
    target.iv_interact = Utils.findRequiredViewAsType(source, R.id.iv_interact, "field 'iv_interact'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvDynamic = null;
    target.refreshLayout = null;
    target.layoutParent = null;
    target.layoutAttention = null;
    target.tvAttention = null;
    target.btnAddFriend = null;
    target.btnChat = null;
    target.btnPhone = null;
    target.llInteract = null;
    target.iv_interact = null;
  }
}
