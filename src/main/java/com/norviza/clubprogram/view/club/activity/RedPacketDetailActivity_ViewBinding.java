/*
 * Connects RedPacketDetailActivity's annotated fields to the views of its layout. The constructor
 * looks up each view by id under the given root and assigns it to the activity, and unbind later
 * clears those fields. findRequiredViewAsType throws when a view is missing or has another type,
 * so a changed layout fails at binding, not at first use.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  private RedPacketDetailActivity target;

  @UiThread
  public RedPacketDetailActivity_ViewBinding(RedPacketDetailActivity target, View source) {
    this.target = target;

    // Each lookup names the field it fills, so a failure message points at the field whose view is
    // missing or of the wrong class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.layoutTopBg = Utils.findRequiredViewAsType(source, R.id.layout_top_bg, "field 'layoutTopBg'", FrameLayout.class);
    target.layoutGameContent = Utils.findRequiredViewAsType(source, R.id.layout_game_content, "field 'layoutGameContent'", RelativeLayout.class);
    target.tvGameContent = Utils.findRequiredViewAsType(source, R.id.tv_game_content, "field 'tvGameContent'", TextView.class);
    target.tvGrabCount = Utils.findRequiredViewAsType(source, R.id.tv_grab_count, "field 'tvGrabCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws at this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.avatar = null;
    target.name = null;
    target.layoutTopBg = null;
    target.layoutGameContent = null;
    target.tvGameContent = null;
    target.tvGrabCount = null;
  }
}
