/*
 * Connects ClubGameActivity's viewpager and two tab labels by id, and routes clicks on both tabs
 * and the close button to onViewClicked. Each tapped view is also kept in a field of this object
 * so unbind can remove its listener later. unbind clears the target's fields, detaches all three
 * listeners and drops the view references. A second unbind throws IllegalStateException, because
 * the stored target is already null by then.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ClubGameActivity_ViewBinding implements Unbinder {
  private ClubGameActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View realWordTabView;

  private View adventureTabView;

  private View closeView;

  @UiThread
  public ClubGameActivity_ViewBinding(final ClubGameActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_real_word_tab, "field 'tvRealWordTab' and method 'onViewClicked'");
    target.tvRealWordTab = Utils.castView(view, R.id.tv_real_word_tab, "field 'tvRealWordTab'", TextView.class);
    realWordTabView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding the clicked view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adventure_tab, "field 'tvAdventureTab' and method 'onViewClicked'");
    target.tvAdventureTab = Utils.castView(view, R.id.tv_adventure_tab, "field 'tvAdventureTab'", TextView.class);
    adventureTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button has no field on the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvRealWordTab = null;
    target.tvAdventureTab = null;

    // Detaching the listeners stops the views from calling back into an activity whose fields are
    // already null.
    realWordTabView.setOnClickListener(null);
    realWordTabView = null;
    adventureTabView.setOnClickListener(null);
    adventureTabView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
