/*
 * Binds HeartBlinkBoxActivity's background image, draw button and back button from the root view
 * by id, checking each view's type. unbind sets those three fields to null.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class HeartBlinkBoxActivity_ViewBinding implements Unbinder {
  private HeartBlinkBoxActivity target;

  @UiThread
  public HeartBlinkBoxActivity_ViewBinding(HeartBlinkBoxActivity target, View source) {
    this.target = target;

    target.imgBgBlinkBox = Utils.findRequiredViewAsType(source, R.id.img_bg_blink_box, "field 'imgBgBlinkBox'", ImageView.class);
    target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBlinkBoxActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBgBlinkBox = null;
    target.tvGoAndGet = null;
    target.backTv = null;
  }
}
