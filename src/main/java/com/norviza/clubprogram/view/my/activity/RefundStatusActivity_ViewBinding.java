/*
 * Fills RefundStatusActivity's six annotated view fields from its layout, failing if any id is
 * missing or has the wrong type. unbind clears them again. There are no click bindings here,
 * because the activity wires its own listeners.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectLayout;

public class RefundStatusActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind.
   */
  private RefundStatusActivity target;

  @UiThread
  public RefundStatusActivity_ViewBinding(RefundStatusActivity target, View source) {
    this.target = target;

    target.imgRefundStatus = Utils.findRequiredViewAsType(source, R.id.img_refund_status, "field 'imgRefundStatus'", ImageView.class);
    target.tvReRefund = Utils.findRequiredViewAsType(source, R.id.tv_re_refund, "field 'tvReRefund'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    // The field tvRefundStatus is looked up by the id tv_status.
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvRefundStatus'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refuseRecordView = Utils.findRequiredViewAsType(source, R.id.refuse_record_view, "field 'refuseRecordView'", RoundRectLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundStatusActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRefundStatus = null;
    target.tvReRefund = null;
    target.tvRefundReason = null;
    target.tvRefundStatus = null;
    target.recycleView = null;
    target.refuseRecordView = null;
  }
}
