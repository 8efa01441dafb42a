/*
 * Binds the activity's three clickable views and two display-only views from the layout, and
 * routes every click to onViewClicked. unbind reverses this: it clears the fields on the activity,
 * removes the listeners and throws if it is called a second time.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectImageView;

public class UploadVideoAvatarActivity_ViewBinding implements Unbinder {
  private UploadVideoAvatarActivity target;

  /**
   * The clickable views are also kept here so unbind can remove their listeners after the
   * activity's own fields have been set to null.
   */
  private View viewConfirmTv;

  private View viewAddVideoLayout;

  private View viewDeleteImageView;

  @UiThread
  public UploadVideoAvatarActivity_ViewBinding(final UploadVideoAvatarActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed or removed view
    // fails here at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    viewConfirmTv = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not submit twice or open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video_layout, "field 'addVideoLayout' and method 'onViewClicked'");
    target.addVideoLayout = Utils.castView(view, R.id.add_video_layout, "field 'addVideoLayout'", FrameLayout.class);
    viewAddVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image_view, "field 'deleteImageView' and method 'onViewClicked'");
    target.deleteImageView = Utils.castView(view, R.id.delete_image_view, "field 'deleteImageView'", ImageView.class);
    viewDeleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cover and play icon get no listener, since only the ids named in the activity's @OnClick
    // receive clicks.
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", RoundRectImageView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'playImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoAvatarActivity target = this.target;
    // A second unbind throws instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.confirmTv = null;
    target.addVideoLayout = null;
    target.deleteImageView = null;
    target.videoCover = null;
    target.playImg = null;

    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
    viewAddVideoLayout.setOnClickListener(null);
    viewAddVideoLayout = null;
    viewDeleteImageView.setOnClickListener(null);
    viewDeleteImageView = null;
  }
}
