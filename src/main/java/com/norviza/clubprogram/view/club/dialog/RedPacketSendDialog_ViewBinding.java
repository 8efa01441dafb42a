/*
 * Connects RedPacketSendDialog to its layout. It finds eight views by id and stores them in the
 * dialog's fields; some ids have names that differ from their fields, such as tvApply on
 * switch_voice_match and tvRecharge on tv_income_title. The close, send and recharge views also
 * get debouncing click listeners. All three forward to the dialog's single onClick, which tells
 * them apart by id. unbind clears every field and removes the three listeners.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class RedPacketSendDialog_ViewBinding implements Unbinder {
  private RedPacketSendDialog target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * dialog's fields are cleared.
   */
  private View closeView;

  private View applyView;

  private View rechargeView;

  @UiThread
  public RedPacketSendDialog_ViewBinding(final RedPacketSendDialog target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_tip, "field 'tvTip'", TextView.class);
    // findRequiredView followed by castView keeps the plain view for the listener and gives the
    // field its typed reference.
    view = Utils.findRequiredView(source, R.id.iv_close_red_packet, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close_red_packet, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDiamondNumber = Utils.findRequiredViewAsType(source, R.id.et_diamond_number, "field 'etDiamondNumber'", EditText.class);
    target.etRedNumber = Utils.findRequiredViewAsType(source, R.id.et_red_number, "field 'etRedNumber'", EditText.class);
    target.etRedText = Utils.findRequiredViewAsType(source, R.id.et_red_text, "field 'etRedText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_voice_match, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.switch_voice_match, "field 'tvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDiamondBalance = Utils.findRequiredViewAsType(source, R.id.tv_auth_title, "field 'tvDiamondBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income_title, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_income_title, "field 'tvRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketSendDialog target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.ivClose = null;
    target.etDiamondNumber = null;
    target.etRedNumber = null;
    target.etRedText = null;
    target.tvApply = null;
    target.tvDiamondBalance = null;
    target.tvRecharge = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from keeping the
    // dialog reachable after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
