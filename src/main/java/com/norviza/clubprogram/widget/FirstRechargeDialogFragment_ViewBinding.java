/*
 * Binds the five view fields of FirstRechargeDialogFragment and wires three of them to its
 * onClick. Each clickable view is found, cast to the field type and remembered in a private field.
 * It then gets a DebouncingOnClickListener that forwards to target.onClick. unbind nulls the
 * target's fields and also removes the three listeners through the remembered views, so those
 * views stop referring back to the fragment.
 */
package com.norviza.clubprogram.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class FirstRechargeDialogFragment_ViewBinding implements Unbinder {
  private FirstRechargeDialogFragment target;

  /**
   * Kept only so unbind can clear the listener set on this view; the next two fields serve the
   * same purpose.
   */
  private View aliPayView;

  private View wechatPayView;

  private View payForwardView;

  @UiThread
  public FirstRechargeDialogFragment_ViewBinding(FirstRechargeDialogFragment target,
      View source) {
    this.target = target;

    target.llRechargeItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_recharge_item_container, "field 'llRechargeItemContainer'", LinearLayout.class);
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // RelativeLayout, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.al_pay_container, "field 'aliPayContainer' and method 'onClick'");
    target.aliPayContainer = Utils.castView(view, R.id.al_pay_container, "field 'aliPayContainer'", RelativeLayout.class);
    aliPayView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly. It then
    // calls target.onClick with the clicked view, whose id selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay_container, "field 'wechatPayContainer' and method 'onClick'");
    target.wechatPayContainer = Utils.castView(view, R.id.wechat_pay_container, "field 'wechatPayContainer'", RelativeLayout.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_forward, "field 'tvPayForward' and method 'onClick'");
    target.tvPayForward = Utils.castView(view, R.id.tv_pay_forward, "field 'tvPayForward'", TextView.class);
    payForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFirstRechargeTopIcon = Utils.findRequiredViewAsType(source, R.id.tv_first_recharge_top_icon, "field 'tvFirstRechargeTopIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRechargeDialogFragment target = this.target;
    // Calling unbind twice fails here, because this.target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRechargeItemContainer = null;
    target.aliPayContainer = null;
    target.wechatPayContainer = null;
    target.tvPayForward = null;
    target.tvFirstRechargeTopIcon = null;

    aliPayView.setOnClickListener(null);
    aliPayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    payForwardView.setOnClickListener(null);
    payForwardView = null;
  }
}
