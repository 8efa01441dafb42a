/*
 * Assigns the pager and the tab layout found in source into a JoinClubActivity and clears both
 * fields on unbind. No click handlers are bound. A second unbind throws IllegalStateException,
 * because the first call nulls target.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.angcyo.tablayout.DslTabLayout;
import com.norviza.clubprogram.R;

public class JoinClubActivity_ViewBinding implements Unbinder {
  private JoinClubActivity target;

  @UiThread
  public JoinClubActivity_ViewBinding(JoinClubActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ViewPager2.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DslTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabLayout = null;
  }
}
