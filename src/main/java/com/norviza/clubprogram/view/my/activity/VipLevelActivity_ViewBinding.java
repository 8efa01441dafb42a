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

/**
 * Binds VipLevelActivity's views, as ButterKnife's processor would have generated it.
 */
public class VipLevelActivity_ViewBinding implements Unbinder {
  private VipLevelActivity target;


  @UiThread
  public VipLevelActivity_ViewBinding(final VipLevelActivity target, View source) {
    this.target = target;

    target.tvNickName = Utils.findRequiredViewAsType(source, 2131297913, "field 'tvNickName'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, 2131298118, "field 'tvVipLevel'", TextView.class);
    target.progressBarCrowdFund = Utils.findRequiredViewAsType(source, 2131297348, "field 'progressBarCrowdFund'", ProgressBar.class);
    target.tvNextLevelRemain = Utils.findRequiredViewAsType(source, 2131297911, "field 'tvNextLevelRemain'", TextView.class);
    target.llVipLevel = Utils.findRequiredViewAsType(source, 2131297239, "field 'llVipLevel'", LinearLayout.class);
    target.llLockedPrivilege = Utils.findRequiredViewAsType(source, 2131297207, "field 'llLockedPrivilege'", LinearLayout.class);
    target.llUnLockPrivilege = Utils.findRequiredViewAsType(source, 2131297231, "field 'llUnLockPrivilege'", LinearLayout.class);
    target.layoutManPower = Utils.findRequiredViewAsType(source, 2131297064, "field 'layoutManPower'", LinearLayout.class);
    target.llFriendLimit = Utils.findRequiredViewAsType(source, 2131297196, "field 'llFriendLimit'", LinearLayout.class);
    target.layoutUserVip = Utils.findRequiredViewAsType(source, 2131297130, "field 'layoutUserVip'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
