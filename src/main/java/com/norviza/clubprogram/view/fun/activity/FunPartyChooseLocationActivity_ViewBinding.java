/*
 * Connects FunPartyChooseLocationActivity to its layout. The constructor assigns the province
 * container and the city list, and routes debounced clicks on the back icon to the activity's
 * onClick. unbind clears the fields and the listener, and may run only once.
 */
package com.norviza.clubprogram.view.fun.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class FunPartyChooseLocationActivity_ViewBinding implements Unbinder {
  private FunPartyChooseLocationActivity target;

  /**
   * Kept so that unbind can remove the back icon's listener.
   */
  private View backView;

  @UiThread
  public FunPartyChooseLocationActivity_ViewBinding(final FunPartyChooseLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
    // The back icon is required; a missing view makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // Passes the clicked view itself, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunPartyChooseLocationActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProvince = null;
    target.rvCityList = null;

    // Removing the listener stops the back icon from holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
