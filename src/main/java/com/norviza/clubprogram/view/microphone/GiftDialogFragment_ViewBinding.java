/*
 * Binds the views of GiftDialogFragment's layout into the fragment's fields and routes clicks on
 * nine of those views to the fragment's single onViewClicked method. The constructor looks up each
 * view by id inside the given source view, casts it to the field's declared type and stores it on
 * the target. Views that carry a click handler are also kept in this object's own fields. unbind
 * reverses both steps and may run only once per instance, after which the fragment holds none of
 * these views.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectLayout;

public class GiftDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GiftDialogFragment target;

  /**
   * Click-bound views are kept here, apart from the fragment's fields, so unbind can detach their
   * listeners; btn_send_gift, the lucky bag buttons, the dialog background and luckyBagDes have no
   * fragment field and are reachable only through these.
   */
  private View viewTvGiftNumber;

  private View viewBtnRecharge;

  private View viewImgFirstCharge;

  private View view2131297800;

  private View view2131296400;

  private View view2131296401;

  private View view2131296402;

  private View view2131298348;

  private View view2131297881;

  /**
   * Runs on the main thread, as annotated. Each findRequired call throws IllegalStateException if
   * the id is absent from source, and the quoted text names the field or method in that
   * exception's message.
   */
  @UiThread
  public GiftDialogFragment_ViewBinding(final GiftDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also fails with IllegalStateException if the view exists but is not
    // the requested class, so a type change in the layout breaks here at bind time.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_View, "field 'recycleView'", RecyclerView.class);
    target.tvAssetDiamond = Utils.findRequiredViewAsType(source, R.id.tvAssetDiamond, "field 'tvAssetDiamond'", TextView.class);
    target.recyclerViewDot = Utils.findRequiredViewAsType(source, R.id.recyclerView_dot, "field 'recyclerViewDot'", RecyclerView.class);
    // For views that are both a field and a click target, the plain view is fetched first, then
    // castView checks and assigns the typed field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_gift_number, "field 'tvGiftNumber' and method 'onViewClicked'");
    target.tvGiftNumber = Utils.castView(view, R.id.tv_gift_number, "field 'tvGiftNumber'", TextView.class);
    viewTvGiftNumber = view;
    // Every listener forwards to the same onViewClicked, which must tell the source apart by p0's
    // id; the debouncing base class drops a repeat click that arrives before its reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewNumber = Utils.findRequiredViewAsType(source, R.id.recyclerViewNumber, "field 'recyclerViewNumber'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onViewClicked'");
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", TextView.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", RelativeLayout.class);
    target.layoutLuckyBox = Utils.findRequiredViewAsType(source, R.id.layoutLuckyBox, "field 'layoutLuckyBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgFirstCharge, "field 'imgFirstCharge' and method 'onViewClicked'");
    target.imgFirstCharge = Utils.castView(view, R.id.imgFirstCharge, "field 'imgFirstCharge'", ImageView.class);
    viewImgFirstCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSendGift = Utils.findRequiredViewAsType(source, R.id.layoutSendGift, "field 'layoutSendGift'", LinearLayout.class);
    target.tabTitleRcv = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitleRcv'", RecyclerView.class);
    target.cartoonImg = Utils.findRequiredViewAsType(source, R.id.cartoonImg, "field 'cartoonImg'", ImageView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.giftView, "field 'giftView'", LinearLayout.class);
    target.luckyBagInfoLayout = Utils.findRequiredViewAsType(source, R.id.luckyBagInfoLayout, "field 'luckyBagInfoLayout'", RoundRectLayout.class);
    target.luckyBagDesTv = Utils.findRequiredViewAsType(source, R.id.luckyBagDesTv, "field 'luckyBagDesTv'", TextView.class);
    target.assetView = Utils.findRequiredViewAsType(source, R.id.assetView, "field 'assetView'", LinearLayout.class);
    // From here on the views are only click targets: the description names just the method, and
    // nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "method 'onViewClicked'");
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lucky_bag_1, "method 'onViewClicked'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lucky_bag_10, "method 'onViewClicked'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lucky_bag_100, "method 'onViewClicked'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogBackgroundView, "method 'onViewClicked'");
    view2131298348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.luckyBagDes, "method 'onViewClicked'");
    view2131297881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the binding once; a second call throws because target is nulled first. Nulling the
   * fragment's fields means the fragment no longer holds the views, and removing the listeners
   * drops the reference each anonymous listener keeps to target.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tvAssetDiamond = null;
    target.recyclerViewDot = null;
    target.tvGiftNumber = null;
    target.recyclerViewNumber = null;
    target.btn_recharge = null;
    target.layoutGift = null;
    target.layoutLuckyBox = null;
    target.imgFirstCharge = null;
    target.layoutSendGift = null;
    target.tabTitleRcv = null;
    target.cartoonImg = null;
    target.giftView = null;
    target.luckyBagInfoLayout = null;
    target.luckyBagDesTv = null;
    target.assetView = null;

    viewTvGiftNumber.setOnClickListener(null);
    viewTvGiftNumber = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewImgFirstCharge.setOnClickListener(null);
    viewImgFirstCharge = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131298348.setOnClickListener(null);
    view2131298348 = null;
    view2131297881.setOnClickListener(null);
    view2131297881 = null;
  }
}
