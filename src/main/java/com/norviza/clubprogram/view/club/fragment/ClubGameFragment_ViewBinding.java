/*
 * Binds the pager, the price hint and the confirm button to ClubGameFragment's fields and sends
 * confirm taps through a debouncing listener to onViewClicked. unbind nulls those fields and
 * detaches the listener, and it throws IllegalStateException when called a second time.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ClubGameFragment_ViewBinding implements Unbinder {
  private ClubGameFragment target;

  /**
   * Keeps the confirm button so that unbind can remove its click listener after the fields are
   * cleared.
   */
  private View view2131297592;

  @UiThread
  public ClubGameFragment_ViewBinding(final ClubGameFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_need_diamond = Utils.findRequiredViewAsType(source, R.id.tv_need_diamond, "field 'tv_need_diamond'", TextView.class);
    // Throws if tv_confirm is missing from source. castView then checks that it is a TextView
    // before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131297592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubGameFragment target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_need_diamond = null;
    target.tvConfirm = null;

    view2131297592.setOnClickListener(null);
    view2131297592 = null;
  }
}
