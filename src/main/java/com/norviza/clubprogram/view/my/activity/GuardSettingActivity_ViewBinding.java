/*
 * Binds the three view fields of GuardSettingActivity (the status text, the layout and the switch
 * image) by id from source, and nulls them in unbind. A missing or wrongly typed view makes the
 * constructor throw with the field's name. A second unbind throws because the target has already
 * been cleared.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class GuardSettingActivity_ViewBinding implements Unbinder {
  private GuardSettingActivity target;

  @UiThread
  public GuardSettingActivity_ViewBinding(GuardSettingActivity target, View source) {
    this.target = target;

    target.videoChatStatusTv = Utils.findRequiredViewAsType(source, R.id.video_chat_status_tv, "field 'videoChatStatusTv'", TextView.class);
    target.videoChatLayout = Utils.findRequiredViewAsType(source, R.id.video_chat_layout, "field 'videoChatLayout'", RelativeLayout.class);
    target.videoChatSwitch = Utils.findRequiredViewAsType(source, R.id.video_chat_switch, "field 'videoChatSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binder as released for any later unbind
    // call.
    this.target = null;

    target.videoChatStatusTv = null;
    target.videoChatLayout = null;
    target.videoChatSwitch = null;
  }
}
