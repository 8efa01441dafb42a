/*
 * Binds the views of a RechargeDialogFragment's layout into that fragment's fields and sends taps
 * on seven of those views to the fragment's one onClick(View) method. The constructor looks up
 * each view by id, casting it where a typed field needs it, and gives each clickable view a
 * debouncing listener. It also keeps its own references to the clickable views so that unbind can
 * detach their listeners later. unbind is meant to run once after construction: it nulls the
 * fragment's bound fields and removes the listeners, and a second call throws.
 */
package com.norviza.clubprogram.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class RechargeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RechargeDialogFragment target;

  /**
   * Each clickable view is held here as well as on the fragment, so unbind can remove its
   * listener; the last two of these views have no fragment field at all.
   */
  private View ivCloseView;

  private View aliPayBtnView;

  private View wechatPayBtnView;

  private View firstChargeLayoutView;

  private View viewBindDiscountView;

  private View eighteenAgeLimitView;

  private View rechargeAgreementView;

  @UiThread
  public RechargeDialogFragment_ViewBinding(final RechargeDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error, so a layout edit that drops the id fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener drops further taps until the main thread has handled the
    // current one, so a rapid double tap cannot reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call this same method, so the fragment has to tell the source apart
        // by the id of v.
        target.onClick(v);
      }
    });
    target.gridLayoutRecharge = Utils.findRequiredViewAsType(source, R.id.gridLayout_recharge, "field 'gridLayoutRecharge'", GridLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubheading = Utils.findRequiredViewAsType(source, R.id.tv_subheading, "field 'tvSubheading'", TextView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
    target.llAsset = Utils.findRequiredViewAsType(source, R.id.ll_asset, "field 'llAsset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frameLayout_aliPay, "field 'aliPayBtn' and method 'onClick'");
    target.aliPayBtn = Utils.castView(view, R.id.frameLayout_aliPay, "field 'aliPayBtn'", FrameLayout.class);
    aliPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameLayout_wechatPay, "field 'wechatPayBtn' and method 'onClick'");
    target.wechatPayBtn = Utils.castView(view, R.id.frameLayout_wechatPay, "field 'wechatPayBtn'", FrameLayout.class);
    wechatPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'oldPriceTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'newPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frameLayout_first_charge, "field 'firstChargeLayout' and method 'onClick'");
    target.firstChargeLayout = Utils.castView(view, R.id.frameLayout_first_charge, "field 'firstChargeLayout'", FrameLayout.class);
    firstChargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceFirstChargeTv = Utils.findRequiredViewAsType(source, R.id.tv_price_first_charge, "field 'priceFirstChargeTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countDownTv'", TextView.class);
    target.alipaySelectImg = Utils.findRequiredViewAsType(source, R.id.img_aliPay, "field 'alipaySelectImg'", ImageView.class);
    target.wechatSelectImg = Utils.findRequiredViewAsType(source, R.id.img_wechat_pay, "field 'wechatSelectImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_bind_discount, "field 'viewBindDiscount' and method 'onClick'");
    target.viewBindDiscount = Utils.castView(view, R.id.view_bind_discount, "field 'viewBindDiscount'", FrameLayout.class);
    viewBindDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBindDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_bind_diamond_number, "field 'tvBindDiamondNumber'", TextView.class);
    target.tvOldBindPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_bind_price, "field 'tvOldBindPrice'", TextView.class);
    target.tvNewBindPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_bind_price, "field 'tvNewBindPrice'", TextView.class);
    // This id comes from the androidx.appcompat R class, not the app's own R, so the checkbox in
    // the layout must use that library id.
    target.agreementCheckBox = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.checkbox, "field 'agreementCheckBox'", CheckBox.class);
    // Bound for clicks only: the fragment gets no field for this view, so the reference kept here
    // is the only one unbind can use to clear the listener.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    eighteenAgeLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huizong_website, "method 'onClick'");
    rechargeAgreementView = view;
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
    // The field is copied to a local and then cleared before any other work, so a second call sees
    // null and throws instead of running the cleanup twice.
    RechargeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields means it stops holding the views once the binding is torn
    // down.
    target.ivClose = null;
    target.gridLayoutRecharge = null;
    target.tvTitle = null;
    target.tvSubheading = null;
    target.tvAsset = null;
    target.llAsset = null;
    target.aliPayBtn = null;
    target.wechatPayBtn = null;
    target.oldPriceTv = null;
    target.newPriceTv = null;
    target.firstChargeLayout = null;
    target.priceFirstChargeTv = null;
    target.countDownTv = null;
    target.alipaySelectImg = null;
    target.wechatSelectImg = null;
    target.viewBindDiscount = null;
    target.tvBindDiamondNumber = null;
    target.tvOldBindPrice = null;
    target.tvNewBindPrice = null;
    target.agreementCheckBox = null;

    // Removing the listeners matters because each anonymous listener captured the fragment, so the
    // views would otherwise keep referring to it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    aliPayBtnView.setOnClickListener(null);
    aliPayBtnView = null;
    wechatPayBtnView.setOnClickListener(null);
    wechatPayBtnView = null;
    firstChargeLayoutView.setOnClickListener(null);
    firstChargeLayoutView = null;
    viewBindDiscountView.setOnClickListener(null);
    viewBindDiscountView = null;
    eighteenAgeLimitView.setOnClickListener(null);
    eighteenAgeLimitView = null;
    rechargeAgreementView.setOnClickListener(null);
    rechargeAgreementView = null;
  }
}
