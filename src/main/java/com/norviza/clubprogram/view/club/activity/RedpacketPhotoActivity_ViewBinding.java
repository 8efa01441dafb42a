/*
 * Connects RedpacketPhotoActivity's annotated fields to the image, cover, price and unlock views
 * of its layout, and unbind clears them again. The lookup throws when a view is missing or has
 * another type, so layout changes fail at binding.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcw.library.imagepicker.view.PinchImageView;
import com.norviza.clubprogram.R;

public class RedpacketPhotoActivity_ViewBinding implements Unbinder {
  private RedpacketPhotoActivity target;

  @UiThread
  public RedpacketPhotoActivity_ViewBinding(RedpacketPhotoActivity target, View source) {
    this.target = target;

    // The image must be a PinchImageView, the class the activity's field is declared as.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PinchImageView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.layoutUnlock = Utils.findRequiredViewAsType(source, R.id.layout_unlock, "field 'layoutUnlock'", LinearLayout.class);
    target.layoutCover = Utils.findRequiredViewAsType(source, R.id.layout_cover, "field 'layoutCover'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpacketPhotoActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvDiamond = null;
    target.layoutUnlock = null;
    target.layoutCover = null;
  }
}
