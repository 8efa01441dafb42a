/*
 * Binds EditAvatarActivity's three view fields and sends clicks on the change-avatar text and the
 * back image to the activity's onClick, which tells them apart by view id. The two clickable views
 * are stored here so unbind can detach their listeners after nulling the activity's fields and the
 * stored target. Construction fails if an id is missing from the layout or a view's type does not
 * match its field.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class EditAvatarActivity_ViewBinding implements Unbinder {
  private EditAvatarActivity target;

  private View changeAvatarClickView;
  private View imageBackClickView;

  @UiThread
  public EditAvatarActivity_ViewBinding(final EditAvatarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_change_avatar, "field 'tvChangeAvatar' and method 'onClick'");
    target.tvChangeAvatar = Utils.castView(view, R.id.tv_change_avatar, "field 'tvChangeAvatar'", TextView.class);
    changeAvatarClickView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start the permission and picker flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar image is only bound, and no click handler is attached to it.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAvatarActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeAvatar = null;
    target.imageBack = null;
    target.ivAvatar = null;

    // Removing the listeners drops their hold on the activity before the stored views are
    // released.
    changeAvatarClickView.setOnClickListener(null);
    changeAvatarClickView = null;
    imageBackClickView.setOnClickListener(null);
    imageBackClickView = null;
  }
}
