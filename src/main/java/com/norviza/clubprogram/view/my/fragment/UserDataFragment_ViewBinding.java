/*
 * Connects UserDataFragment's three radio buttons, radio group, gift grid and gift-wall layout to
 * views found by id in the root view, and releases all six on unbind. Each lookup throws if its id
 * is absent or the view has another type, so the layout must contain all six.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class UserDataFragment_ViewBinding implements Unbinder {
  private UserDataFragment target;

  @UiThread
  public UserDataFragment_ViewBinding(UserDataFragment target, View source) {
    this.target = target;

    // Field names in the messages identify which binding failed when a lookup throws.
    target.rbSend = Utils.findRequiredViewAsType(source, R.id.rb_send, "field 'rbSend'", RadioButton.class);
    target.rbReceive = Utils.findRequiredViewAsType(source, R.id.rb_receive, "field 'rbReceive'", RadioButton.class);
    target.rbGiftList = Utils.findRequiredViewAsType(source, R.id.rb_gift_list, "field 'rbGiftList'", RadioButton.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layout_gift_wall = Utils.findRequiredViewAsType(source, R.id.layout_gift_wall, "field 'layout_gift_wall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataFragment target = this.target;
    // Clearing target first turns a second unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of the old layout.
    target.rbSend = null;
    target.rbReceive = null;
    target.rbGiftList = null;
    target.rvGift = null;
    target.radioGroup = null;
    target.layout_gift_wall = null;
  }
}
