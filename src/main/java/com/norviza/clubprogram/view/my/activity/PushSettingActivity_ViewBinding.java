/*
 * Connects PushSettingActivity's annotated fields to views in its inflated layout, and routes taps
 * on the set-background text to the activity's onClick. Every lookup is required, so the layout
 * must already hold all the ids. unbind reverses the wiring by clearing the fields and the click
 * listener; a second call throws.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private PushSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View clickView;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the described field if the id is missing or the view
    // has another type.
    target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_status, "field 'tvNotificationStatus'", TextView.class);
    target.tvNotificationDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_detail_status, "field 'tvNotificationDetailStatus'", TextView.class);
    target.switchHidePushMsg = Utils.findRequiredViewAsType(source, R.id.switch_hide_push_msg, "field 'switchHidePushMsg'", ImageView.class);
    target.switchClosePush = Utils.findRequiredViewAsType(source, R.id.switch_close_push, "field 'switchClosePush'", ImageView.class);
    target.layoutOrderNotification = Utils.findRequiredViewAsType(source, R.id.layout_order_notification, "field 'layoutOrderNotification'", RelativeLayout.class);
    target.switchOrderNotification = Utils.findRequiredViewAsType(source, R.id.switch_order_notification, "field 'switchOrderNotification'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_set_background, "method 'onClick'");
    clickView = view;
    // The debouncing listener drops taps that come in quick succession, so the guide page does not
    // open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tvNotificationStatus = null;
    target.tvNotificationDetailStatus = null;
    target.switchHidePushMsg = null;
    target.switchClosePush = null;
    target.layoutOrderNotification = null;
    target.switchOrderNotification = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
