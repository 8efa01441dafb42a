/*
 * ButterKnife binding: the constructor looks up the six annotated views in the inflated layout and
 * assigns them to the fragment's fields, and unbind nulls them again.
 */
package com.norviza.clubprogram.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class PrivacySettingDialogFragment_ViewBinding implements Unbinder {
  private PrivacySettingDialogFragment target;

  @UiThread
  public PrivacySettingDialogFragment_ViewBinding(PrivacySettingDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // mismatch fails at bind time.
    target.switchHidePushMsg = Utils.findRequiredViewAsType(source, R.id.switch_push_msg, "field 'switchHidePushMsg'", SwitchButton.class);
    target.switchHideLocation = Utils.findRequiredViewAsType(source, R.id.switch_location, "field 'switchHideLocation'", SwitchButton.class);
    target.switchHideOnlineStatus = Utils.findRequiredViewAsType(source, R.id.switch_online_status, "field 'switchHideOnlineStatus'", SwitchButton.class);
    target.switchHideIdentity = Utils.findRequiredViewAsType(source, R.id.switch_identity, "field 'switchHideIdentity'", SwitchButton.class);
    target.switchClosePush = Utils.findRequiredViewAsType(source, R.id.switch_close_push, "field 'switchClosePush'", SwitchButton.class);
    target.layout_close_push = Utils.findRequiredViewAsType(source, R.id.layout_close_push, "field 'layout_close_push'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingDialogFragment target = this.target;
    // A second unbind throws; target is cleared first, so a binding releases its fragment only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's switchClosePush null checks detect when a background
    // task finishes after the view is gone.
    target.switchHidePushMsg = null;
    target.switchHideLocation = null;
    target.switchHideOnlineStatus = null;
    target.switchHideIdentity = null;
    target.switchClosePush = null;
    target.layout_close_push = null;
  }
}
