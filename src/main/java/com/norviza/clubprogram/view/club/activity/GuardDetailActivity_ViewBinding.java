/*
 * Binds GuardDetailActivity's ten view fields. The constructor looks up each id in the root view
 * and assigns the view after a type check, failing with the field name when a view is missing or
 * of another type. unbind sets all ten fields back to null.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class GuardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as cleared.
   */
  private GuardDetailActivity target;

  @UiThread
  public GuardDetailActivity_ViewBinding(GuardDetailActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised for a missing or mistyped view.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backTv'", TextView.class);
    target.guardTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'guardTimeTv'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'avatarView'", LinearLayout.class);
    target.guardValueTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_value, "field 'guardValueTv'", TextView.class);
    target.guardFemaleAvatar = Utils.findRequiredViewAsType(source, R.id.img_guard_female_avatar, "field 'guardFemaleAvatar'", ImageView.class);
    target.guardMaleAvatar = Utils.findRequiredViewAsType(source, R.id.img_guard_male_avatar, "field 'guardMaleAvatar'", ImageView.class);
    target.guardTip1View = Utils.findRequiredViewAsType(source, R.id.layout_guard_tip_1, "field 'guardTip1View'", LinearLayout.class);
    target.guardTip2View = Utils.findRequiredViewAsType(source, R.id.layout_guard_tip_2, "field 'guardTip2View'", LinearLayout.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.guardRule1Tv = Utils.findRequiredViewAsType(source, R.id.tv_guard_rule_1, "field 'guardRule1Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardDetailActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer references the activity.
    this.target = null;

    target.backTv = null;
    target.guardTimeTv = null;
    target.avatarView = null;
    target.guardValueTv = null;
    target.guardFemaleAvatar = null;
    target.guardMaleAvatar = null;
    target.guardTip1View = null;
    target.guardTip2View = null;
    target.confirmTv = null;
    target.guardRule1Tv = null;
  }
}
