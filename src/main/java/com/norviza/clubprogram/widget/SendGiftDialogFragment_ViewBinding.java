/*
 * Connects SendGiftDialogFragment's annotated fields to its layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view in the source layout and assigns it to the
 * fragment's package-visible fields; for the privilege, close and recharge views it also sets a
 * debouncing click listener that forwards to the fragment's onClick. unbind reverses this by
 * nulling those fields and removing the three listeners.
 */
package com.norviza.clubprogram.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SendGiftDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SendGiftDialogFragment target;

  /**
   * Kept, like the two fields below, only so unbind can clear the view's click listener.
   */
  private View viewPrivilege;

  private View viewClose;

  private View viewRecharge;

  @UiThread
  public SendGiftDialogFragment_ViewBinding(final SendGiftDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tvUserRank'", TextView.class);
    target.tvVipLevelInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_level_info, "field 'tvVipLevelInfo'", TextView.class);
    target.progressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'progressLevel'", ProgressBar.class);
    // findRequiredView throws if the id is absent and castView throws on a wrong view type; the
    // description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.tv_privilege, "field 'tvPrivilege' and method 'onClick'");
    target.tvPrivilege = Utils.castView(view, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    viewPrivilege = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpGift'", ViewPager2.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_indicator_container, "field 'llIndicatorContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGiftDialogFragment target = this.target;
    // A second unbind call throws here instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserRank = null;
    target.tvVipLevelInfo = null;
    target.progressLevel = null;
    target.tvPrivilege = null;
    target.ivClose = null;
    target.vpGift = null;
    target.tvBalance = null;
    target.tvRecharge = null;
    target.llIndicatorContainer = null;

    // Removing the listeners keeps later clicks on these views from reaching the fragment.
    viewPrivilege.setOnClickListener(null);
    viewPrivilege = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
