/*
 * Connects MyAccountActivity to its layout by finding the required RecyclerView and storing it in
 * rvMyAccount; unbind clears it again, and a second unbind throws IllegalStateException.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if rv_my_account is missing or is not a RecyclerView.
    target.rvMyAccount = Utils.findRequiredViewAsType(source, R.id.rv_my_account, "field 'rvMyAccount'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyAccount = null;
  }
}
