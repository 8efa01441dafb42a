/*
 * Binds the seven view fields of MatchDialogFragment from its layout and clears them again.
 * MatchDialogFragment creates it through ButterKnife.bind in onViewCreated and calls unbind from
 * onDestroyView. Every lookup is required, so a missing id or a wrong view type throws at bind
 * time.
 */
package com.norviza.clubprogram.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MatchDialogFragment_ViewBinding implements Unbinder {
  private MatchDialogFragment target;

  @UiThread
  public MatchDialogFragment_ViewBinding(MatchDialogFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.layoutUserCharm = Utils.findRequiredViewAsType(source, R.id.layout_user_charm, "field 'layoutUserCharm'", FrameLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.layout_dialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layout_dialog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDialogFragment target = this.target;
    // After unbind the fragment's view fields are null, which the countdown's null check on
    // tvCountDown relies on; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.layoutUserCharm = null;
    target.tvMessage = null;
    target.tvGet = null;
    target.tvCountDown = null;
    target.layout_dialog = null;
  }
}
