/*
 * Binds ten view fields of MainActivity from its layout: the frame, five radio-button tabs, the
 * radio group and three text views. unbind clears them all once, and each field must keep the name
 * and type used here.
 */
package com.norviza.clubprogram.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each view must exist with the stated class; a missing id or a wrong type makes construction
    // throw with the quoted field name.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.tabCall = Utils.findRequiredViewAsType(source, R.id.tab_call, "field 'tabCall'", RadioButton.class);
    target.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", RadioButton.class);
    target.tabDynamic = Utils.findRequiredViewAsType(source, R.id.tab_dynamic, "field 'tabDynamic'", RadioButton.class);
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage'", RadioButton.class);
    target.tabMy = Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'tabMy'", RadioButton.class);
    target.mainRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_radio_group, "field 'mainRadioGroup'", RadioGroup.class);
    // This id comes from the com.imadapter.easeui R class rather than the app's own, so the layout
    // must contain a view under that library's id.
    target.unreadMsgNumber = Utils.findRequiredViewAsType(source, com.imadapter.easeui.R.id.unread_msg_number, "field 'unreadMsgNumber'", TextView.class);
    target.unreadOrder = Utils.findRequiredViewAsType(source, R.id.unread_order, "field 'unreadOrder'", TextView.class);
    target.myFragmentUnreadNumTv = Utils.findRequiredViewAsType(source, R.id.my_fragment_unread_num_tv, "field 'myFragmentUnreadNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind reaches the check above and
    // throws.
    this.target = null;

    target.frame = null;
    target.tabCall = null;
    target.tabList = null;
    target.tabDynamic = null;
    target.tabMessage = null;
    target.tabMy = null;
    target.mainRadioGroup = null;
    target.unreadMsgNumber = null;
    target.unreadOrder = null;
    target.myFragmentUnreadNumTv = null;
  }
}
