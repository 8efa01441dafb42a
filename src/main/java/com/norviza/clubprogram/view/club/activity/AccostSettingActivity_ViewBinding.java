/*
 * Binds AccostSettingActivity's three header layouts and its ViewPager2 from the inflated layout
 * and clears them on unbind; each lookup throws if its id is missing or the view has another type.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AccostSettingActivity_ViewBinding implements Unbinder {
  private AccostSettingActivity target;

  @UiThread
  public AccostSettingActivity_ViewBinding(AccostSettingActivity target, View source) {
    this.target = target;

    target.llAccostText = Utils.findRequiredViewAsType(source, R.id.ll_accost_text, "field 'llAccostText'", LinearLayout.class);
    target.llAccostAudio = Utils.findRequiredViewAsType(source, R.id.ll_accost_audio, "field 'llAccostAudio'", LinearLayout.class);
    target.llAccostPic = Utils.findRequiredViewAsType(source, R.id.ll_accost_pic, "field 'llAccostPic'", LinearLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccostSettingActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.llAccostText = null;
    target.llAccostAudio = null;
    target.llAccostPic = null;
    target.vPager = null;
  }
}
