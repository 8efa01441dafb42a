/*
 * Connects FunPartyChooseAddressActivity to its layout by assigning the province container and the
 * address list to the activity's fields. unbind clears both fields and may run only once.
 */
package com.norviza.clubprogram.view.fun.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class FunPartyChooseAddressActivity_ViewBinding implements Unbinder {
  private FunPartyChooseAddressActivity target;

  @UiThread
  public FunPartyChooseAddressActivity_ViewBinding(FunPartyChooseAddressActivity target,
      View source) {
    this.target = target;

    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunPartyChooseAddressActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProvince = null;
    target.rvAddressList = null;
  }
}
