/*
 * Binds the avatar, the club name and the VIP level views to ClubGuideGirlFragment's fields and
 * sends taps on the apply button through a debouncing listener to onClick, passing the tapped
 * view. unbind nulls the fields and detaches the listener, and it throws IllegalStateException on
 * a repeated call.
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

public class ClubGuideGirlFragment_ViewBinding implements Unbinder {
  private ClubGuideGirlFragment target;

  /**
   * Holds the apply button only so that unbind can clear its click listener.
   */
  private View view2131296834;

  @UiThread
  public ClubGuideGirlFragment_ViewBinding(final ClubGuideGirlFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    // The button is looked up for its click only; no field keeps it, so unbind clears no field for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_immediately_applicate, "method 'onClick'");
    view2131296834 = view;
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
    ClubGuideGirlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvClubName = null;
    target.tvVipLevel = null;

    view2131296834.setOnClickListener(null);
    view2131296834 = null;
  }
}
