/*
 * Butter Knife binding for SearchFriendActivity. The constructor finds each view in source by id
 * and assigns it to the activity's field, failing if a required view is missing or has the wrong
 * type. It also routes clicks on the user card to onViewClicked. unbind nulls the same fields and
 * detaches the click listener, so the activity's views are usable only between these two calls.
 */
package com.norviza.clubprogram.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Also acts as the bound flag: it is null once unbind has run.
   */
  private SearchFriendActivity target;

  /**
   * Kept separately because unbind clears target.llUserInfo but still needs the view to remove its
   * listener.
   */
  private View llUserInfoView;

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    target.editFriendId = Utils.findRequiredViewAsType(source, R.id.edit_friend_id, "field 'editFriendId'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivContactImage = Utils.findRequiredViewAsType(source, R.id.iv_contact_image, "field 'ivContactImage'", RoundImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvCharmLevel = Utils.findRequiredViewAsType(source, R.id.tv_charm_level, "field 'tvCharmLevel'", TextView.class);
    target.tvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", TextView.class);
    target.tvApplyFriend = Utils.findRequiredViewAsType(source, R.id.tv_apply_friend, "field 'tvApplyFriend'", TextView.class);
    // Looked up untyped first because this one view backs both a field and a click method. The
    // description names both, so a missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the homepage
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tvUserRank'", TextView.class);
    target.layoutUserVip = Utils.findRequiredViewAsType(source, R.id.layout_user_vip, "field 'layoutUserVip'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and cleared before the fields are nulled, so a second unbind
    // call hits the null check and throws.
    SearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFriendId = null;
    target.tvCancel = null;
    target.ivContactImage = null;
    target.tvContactName = null;
    target.tvCharmLevel = null;
    target.tvFace = null;
    target.tvApplyFriend = null;
    target.llUserInfo = null;
    target.tvUserRank = null;
    target.layoutUserVip = null;

    // Removing the anonymous listener breaks its captured reference to the activity.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
  }
}
