/*
 * Binds the party screen's pager and two header rows into a MyPartyActivity and sends clicks on
 * both headers to target.onClick. The header views are also kept in fields here, so unbind can
 * remove their click listeners after it has nulled the target's fields. After the first unbind,
 * target is null, and a second call throws IllegalStateException.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MyPartyActivity_ViewBinding implements Unbinder {
  private MyPartyActivity target;

  /**
   * Same view as target.llOngoing, kept so its listener can be cleared once the target field is
   * nulled.
   */
  private View ongoingView;

  private View completeView;

  @UiThread
  public MyPartyActivity_ViewBinding(final MyPartyActivity target, View source) {
    this.target = target;

    View view;
    // The pager is bound first, with no listener; it fails if the view is missing or is of the
    // wrong type.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.ll_ongoing, "field 'llOngoing' and method 'onClick'");
    target.llOngoing = Utils.castView(view, R.id.ll_ongoing, "field 'llOngoing'", LinearLayout.class);
    ongoingView = view;
    // The debouncing listener passes taps to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complete, "field 'llComplete' and method 'onClick'");
    target.llComplete = Utils.castView(view, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPartyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.llOngoing = null;
    target.llComplete = null;

    // Without this, the view would keep a listener that holds the activity.
    ongoingView.setOnClickListener(null);
    ongoingView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
