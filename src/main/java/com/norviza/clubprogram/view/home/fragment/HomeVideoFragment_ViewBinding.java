/*
 * Connects HomeVideoFragment's annotated fields and its click handler to the views of an inflated
 * layout, and later undoes that. The constructor looks up each view by id and casts it to the
 * field's type. It then gives the add-friend label, the authentication layout and the guide layout
 * debounced click listeners that forward to onViewClicked. Those three views are kept so unbind
 * can clear their listeners after nulling every field.
 */
package com.norviza.clubprogram.view.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.HomeControlVideo;

public class HomeVideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private HomeVideoFragment target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in the fragment's
   * tvAddFriend field.
   */
  private View addFriendView;

  private View authenticationView;

  /**
   * The guide layout has a click handler but no field in the fragment, so this reference is the
   * only way unbind can reach it.
   */
  private View guideView;

  @UiThread
  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type, so a layout change surfaces at bind time rather than later.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", HomeControlVideo.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
    target.imUserAppearance = Utils.findRequiredViewAsType(source, R.id.im_user_appearance, "field 'imUserAppearance'", ImageView.class);
    target.tvLocationType = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'tvLocationType'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.layoutUserLocation = Utils.findRequiredViewAsType(source, R.id.layout_user_location, "field 'layoutUserLocation'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tvUserRank'", TextView.class);
    target.layoutUserVip = Utils.findRequiredViewAsType(source, R.id.layout_user_vip, "field 'layoutUserVip'", FrameLayout.class);
    target.tvUserCharm = Utils.findRequiredViewAsType(source, R.id.tv_user_charm, "field 'tvUserCharm'", TextView.class);
    target.layoutUserCharm = Utils.findRequiredViewAsType(source, R.id.layout_user_charm, "field 'layoutUserCharm'", FrameLayout.class);
    target.tvUserFace = Utils.findRequiredViewAsType(source, R.id.tv_user_face, "field 'tvUserFace'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvUserOnline = Utils.findRequiredViewAsType(source, R.id.tv_user_online, "field 'tvUserOnline'", TextView.class);
    // Found once and used both for the field and for the click listener; the description names
    // both uses so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    addFriendView = view;
    // The debouncing listener from ButterKnife drops clicks that follow another too quickly, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_authentication, "field 'layoutAuthentication' and method 'onViewClicked'");
    target.layoutAuthentication = Utils.castView(view, R.id.layout_authentication, "field 'layoutAuthentication'", FrameLayout.class);
    authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is bound for the guide layout, so the lookup names just the method.
    view = Utils.findRequiredView(source, R.id.layout_guide, "method 'onViewClicked'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing, since target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.videoLayout = null;
    target.imUserAppearance = null;
    target.tvLocationType = null;
    target.tvUserLocation = null;
    target.layoutUserLocation = null;
    target.tvUserName = null;
    target.tvUserRank = null;
    target.layoutUserVip = null;
    target.tvUserCharm = null;
    target.layoutUserCharm = null;
    target.tvUserFace = null;
    target.tvUserAge = null;
    target.tvUserOnline = null;
    target.tvAddFriend = null;
    target.layoutAuthentication = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released fragment.
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    authenticationView.setOnClickListener(null);
    authenticationView = null;
    guideView.setOnClickListener(null);
    guideView = null;
  }
}
