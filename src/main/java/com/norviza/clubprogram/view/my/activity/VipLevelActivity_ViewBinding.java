/*
 * Looks up VipLevelActivity's views by id and stores them in the activity's fields: text views, a
 * progress bar, and the layouts for levels, privileges and limits. No listeners are set, so unbind
 * only nulls the fields, and it may run once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

/**
 * Binds VipLevelActivity's views, as ButterKnife's processor would have generated it.
 */
public class VipLevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to reject a second call.
   */
  private VipLevelActivity target;


  @UiThread
  public VipLevelActivity_ViewBinding(final VipLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, naming the field in the message, so each of these ten views must exist with a
    // matching type.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    target.progressBarCrowdFund = Utils.findRequiredViewAsType(source, R.id.progressBar_crowdFund, "field 'progressBarCrowdFund'", ProgressBar.class);
    target.tvNextLevelRemain = Utils.findRequiredViewAsType(source, R.id.tv_next_level_remain, "field 'tvNextLevelRemain'", TextView.class);
    target.llVipLevel = Utils.findRequiredViewAsType(source, R.id.ll_vip_level, "field 'llVipLevel'", LinearLayout.class);
    target.llLockedPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_locked_privilege, "field 'llLockedPrivilege'", LinearLayout.class);
    target.llUnLockPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_unlock_privilege, "field 'llUnLockPrivilege'", LinearLayout.class);
    target.layoutManPower = Utils.findRequiredViewAsType(source, R.id.layout_man_power, "field 'layoutManPower'", LinearLayout.class);
    target.llFriendLimit = Utils.findRequiredViewAsType(source, R.id.ll_friend_limit, "field 'llFriendLimit'", LinearLayout.class);
    // This field, layoutUserVip, is found under layout_vip and must be a FrameLayout.
    target.layoutUserVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutUserVip'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLevelActivity target = this.target;
    // A second call throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all ten fields leaves the activity holding no views once it is unbound.
    target.tvNickName = null;
    target.tvVipLevel = null;
    target.progressBarCrowdFund = null;
    target.tvNextLevelRemain = null;
    target.llVipLevel = null;
    target.llLockedPrivilege = null;
    target.llUnLockPrivilege = null;
    target.layoutManPower = null;
    target.llFriendLimit = null;
    target.layoutUserVip = null;
  }
}
