/*
 * Connects BurnPhotoActivity's four view fields by id, with findRequiredViewAsType throwing when a
 * view is missing or has another type. unbind sets every field and the stored target to null. This
 * is why the countdown's queued update checks tvCount for null. A second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcw.library.imagepicker.view.PinchImageView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.CircularProgressView;

public class BurnPhotoActivity_ViewBinding implements Unbinder {
  private BurnPhotoActivity target;

  @UiThread
  public BurnPhotoActivity_ViewBinding(BurnPhotoActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", PinchImageView.class);
    target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layout_count, "field 'layoutCount'", FrameLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BurnPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.layoutCount = null;
    target.tvCount = null;
    target.progress = null;
  }
}
