/*
 * Binds the four views of the detail page layout to ClubGameDetailFragment's fields and sends taps
 * on the change label through a debouncing listener to onViewClicked. unbind clears those fields
 * and detaches the listener. A second unbind call throws IllegalStateException.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ClubGameDetailFragment_ViewBinding implements Unbinder {
  private ClubGameDetailFragment target;

  /**
   * Keeps the change label so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131297659;

  @UiThread
  public ClubGameDetailFragment_ViewBinding(final ClubGameDetailFragment target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.ll_pager, "field 'frameLayout'", FrameLayout.class);
    target.etGameDesc = Utils.findRequiredViewAsType(source, R.id.et_game_desc, "field 'etGameDesc'", EditText.class);
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_game_change, "field 'tvGameChange' and method 'onViewClicked'");
    target.tvGameChange = Utils.castView(view, R.id.tv_game_change, "field 'tvGameChange'", TextView.class);
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivClubPower = Utils.findRequiredViewAsType(source, R.id.iv_club_power, "field 'ivClubPower'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubGameDetailFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here before it touches the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.etGameDesc = null;
    target.tvGameChange = null;
    target.ivClubPower = null;

    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
