/*
 * Connects MyDressUpActivity to its layout and routes both tab clicks to onTabClick. The
 * constructor finds each required view by id, throwing if one is missing or of the wrong type, and
 * assigns it to the activity. It also sets a DebouncingOnClickListener on each tab. unbind clears
 * the fields, then removes the two tab listeners, and a second call throws IllegalStateException.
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

public class MyDressUpActivity_ViewBinding implements Unbinder {
  private MyDressUpActivity target;

  /**
   * The tab views are held here, apart from the activity fields, so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View avatarTabView;

  private View chatBubbleTabView;

  @UiThread
  public MyDressUpActivity_ViewBinding(MyDressUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar' and method 'onTabClick'");
    target.tvAvatar = Utils.castView(view, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
    avatarTabView = view;
    // The debouncing listener drops clicks that arrive in quick succession. It then passes the
    // clicked view to onTabClick, which reads its id to choose the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_bubble, "field 'tvChatBubble' and method 'onTabClick'");
    target.tvChatBubble = Utils.castView(view, R.id.tv_chat_bubble, "field 'tvChatBubble'", TextView.class);
    chatBubbleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    target.ivTabUnderlineAvatar = Utils.findRequiredView(source, R.id.iv_tab_underline_avatar, "field 'ivTabUnderlineAvatar'");
    target.ivTabUnderlineChatBubble = Utils.findRequiredView(source, R.id.iv_tab_underline_chat_bubble, "field 'ivTabUnderlineChatBubble'");
    target.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDressUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvChatBubble = null;
    target.ivTabUnderlineAvatar = null;
    target.ivTabUnderlineChatBubble = null;
    target.vPager = null;

    avatarTabView.setOnClickListener(null);
    avatarTabView = null;
    chatBubbleTabView.setOnClickListener(null);
    chatBubbleTabView = null;
  }
}
