/*
 * Connects HeartVoiceSearchActivity's four @BindView fields to views in its layout and clears them
 * again. The constructor looks up each id in source as a required view of the stated type.
 * unbind() nulls all four fields.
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
import com.youth.banner.Banner;

/**
 * 功能：语音搜索
 */
public class HeartVoiceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). After that it is null, which marks the bindings as cleared.
   */
  private HeartVoiceSearchActivity target;

  @UiThread
  public HeartVoiceSearchActivity_ViewBinding(HeartVoiceSearchActivity target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgBgVoiceSearch = Utils.findRequiredViewAsType(source, R.id.img_bg_voice_search, "field 'imgBgVoiceSearch'", ImageView.class);
    target.galleryBanner = Utils.findRequiredViewAsType(source, R.id.gallery_banner, "field 'galleryBanner'", Banner.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartVoiceSearchActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.imgBgVoiceSearch = null;
    target.galleryBanner = null;
    target.backTv = null;
  }
}
