/*
 * Connects DressUpMallActivity's view fields to the layout and routes clicks on the three tab
 * labels to onTabClick. The clickable labels are also kept in fields of their own, so unbind can
 * remove their listeners after clearing the activity's fields. The underline views, the right text
 * and the pager are only looked up. A missing id or a wrong view type fails while this object is
 * being constructed.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class DressUpMallActivity_ViewBinding implements Unbinder {
  private DressUpMallActivity target;

  private View avatarClickView;
  private View commodityClickView;
  private View chatBubbleClickView;

  @UiThread
  public DressUpMallActivity_ViewBinding(final DressUpMallActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the failure message
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar' and method 'onTabClick'");
    target.tvAvatar = Utils.castView(view, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
    avatarClickView = view;
    // The debouncing listener ignores a click that arrives right after another, so a rapid double
    // tap reaches onTabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commodity, "field 'tvCommodity' and method 'onTabClick'");
    target.tvCommodity = Utils.castView(view, R.id.tv_commodity, "field 'tvCommodity'", TextView.class);
    commodityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_bubble, "field 'tvChatBubble' and method 'onTabClick'");
    target.tvChatBubble = Utils.castView(view, R.id.tv_chat_bubble, "field 'tvChatBubble'", TextView.class);
    chatBubbleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // The underlines are plain Views, so findRequiredView is enough and no cast is needed.
    target.ivTabUnderlineAvatar = Utils.findRequiredView(source, R.id.iv_tab_underline_avatar, "field 'ivTabUnderlineAvatar'");
    target.ivTabUnderlineCommodity = Utils.findRequiredView(source, R.id.iv_tab_underline_commodity, "field 'ivTabUnderlineCommodity'");
    target.ivTabUnderlineChatBubble = Utils.findRequiredView(source, R.id.iv_tab_underline_chat_bubble, "field 'ivTabUnderlineChatBubble'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DressUpMallActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvCommodity = null;
    target.tvChatBubble = null;
    target.ivTabUnderlineAvatar = null;
    target.ivTabUnderlineCommodity = null;
    target.ivTabUnderlineChatBubble = null;
    target.tvRight = null;
    target.vPager = null;

    // Detaching the listeners releases the anonymous listeners, which hold the activity through
    // the final target parameter. After that the stored views are dropped.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    commodityClickView.setOnClickListener(null);
    commodityClickView = null;
    chatBubbleClickView.setOnClickListener(null);
    chatBubbleClickView = null;
  }
}
