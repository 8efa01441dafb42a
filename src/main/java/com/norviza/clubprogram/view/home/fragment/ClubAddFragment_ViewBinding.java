/*
 * Wires ClubAddFragment to its layout. Eight views go into the fragment's fields, and six views,
 * im_guide_button among them, get debounced click listeners that all call the same onViewClicked,
 * which then dispatches on the view id. Each clickable view is also kept here so unbind can remove
 * its listener.
 */
package com.norviza.clubprogram.view.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ClubAddFragment_ViewBinding implements Unbinder {
  private ClubAddFragment target;

  /**
   * Each viewNNN field holds one clickable view for unbind alone; these fields are private to this
   * class.
   */
  private View view2131297421;

  private View view2131297422;

  private View view2131296886;

  private View view2131297709;

  private View view2131296687;

  private View view2131296659;

  @UiThread
  public ClubAddFragment_ViewBinding(ClubAddFragment target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed or changed, like titleBar, viewpager and imBeautyEnter, are
    // looked up and cast in one step with findRequiredViewAsType.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tab_new, "field 'tabNew' and method 'onViewClicked'");
    target.tabNew = Utils.castView(view, R.id.tab_new, "field 'tabNew'", TextView.class);
    view2131297421 = view;
    // DebouncingOnClickListener ignores clicks until the re-enable it posts to the main thread has
    // run, so a rapid double tap on any bound view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rich, "field 'tabRich' and method 'onViewClicked'");
    target.tabRich = Utils.castView(view, R.id.tab_rich, "field 'tabRich'", TextView.class);
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imBeautyEnter = Utils.findRequiredViewAsType(source, R.id.im_beauty_enter, "field 'imBeautyEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_authentication, "field 'layoutAuthentication' and method 'onViewClicked'");
    target.layoutAuthentication = Utils.castView(view, R.id.layout_authentication, "field 'layoutAuthentication'", FrameLayout.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_count, "field 'tvInviteCount' and method 'onViewClicked'");
    target.tvInviteCount = Utils.castView(view, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_user_appearance_menu, "field 'imUserAppearanceMenu' and method 'onViewClicked'");
    target.imUserAppearanceMenu = Utils.castView(view, R.id.im_user_appearance_menu, "field 'imUserAppearanceMenu'", ImageView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // im_guide_button has no field in the fragment, so it is fetched only to attach the click
    // handler, and the description names the method alone.
    view = Utils.findRequiredView(source, R.id.im_guide_button, "method 'onViewClicked'");
    view2131296659 = view;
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
    ClubAddFragment target = this.target;
    // unbind may run only once; this.target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding its views after unbind.
    target.titleBar = null;
    target.viewpager = null;
    target.tabNew = null;
    target.tabRich = null;
    target.imBeautyEnter = null;
    target.layoutAuthentication = null;
    target.tvInviteCount = null;
    target.imUserAppearanceMenu = null;

    // Listeners are removed as well, because each anonymous listener captures target.
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
  }
}
