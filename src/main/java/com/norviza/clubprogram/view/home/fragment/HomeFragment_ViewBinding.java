/*
 * Binds HomeFragment to its layout by storing the tab layout, the pager and the appearance menu
 * icon in the fragment's fields. Only the menu icon gets a debounced click listener, which calls
 * onViewClicked. unbind clears all three fields and that listener, and may be called once.
 */
package com.norviza.clubprogram.view.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.angcyo.tablayout.DslTabLayout;
import com.norviza.clubprogram.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the menu icon.
   */
  private View view2131296687;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DslTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.im_user_appearance_menu, "field 'imUserAppearanceMenu' and method 'onViewClicked'");
    target.imUserAppearanceMenu = Utils.castView(view, R.id.im_user_appearance_menu, "field 'imUserAppearanceMenu'", ImageView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of clearing twice.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.imUserAppearanceMenu = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
