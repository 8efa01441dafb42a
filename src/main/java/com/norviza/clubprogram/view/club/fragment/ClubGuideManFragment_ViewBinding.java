/*
 * Binds the avatar and the club name to ClubGuideManFragment's fields and sends taps on the
 * recharge button through a debouncing listener to onClick. unbind nulls both fields and detaches
 * the listener, and it throws IllegalStateException if called twice.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class ClubGuideManFragment_ViewBinding implements Unbinder {
  private ClubGuideManFragment target;

  /**
   * Holds the recharge button only so that unbind can remove its click listener.
   */
  private View view2131296794;

  @UiThread
  public ClubGuideManFragment_ViewBinding(final ClubGuideManFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    // Throws if tv_recharge is missing from source. The button is kept only for its click.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubGuideManFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvClubName = null;

    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
