/*
 * Binds the four status views of UploadVideoAvatarStatusActivity from the layout, and each one
 * must exist or binding throws. unbind sets those fields back to null. Because unbind clears the
 * target first, a second call throws rather than repeating the work.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class UploadVideoAvatarStatusActivity_ViewBinding implements Unbinder {
  private UploadVideoAvatarStatusActivity target;

  @UiThread
  public UploadVideoAvatarStatusActivity_ViewBinding(UploadVideoAvatarStatusActivity target,
      View source) {
    this.target = target;

    target.imgRefundStatus = Utils.findRequiredViewAsType(source, R.id.img_refund_status, "field 'imgRefundStatus'", ImageView.class);
    target.tvReRefund = Utils.findRequiredViewAsType(source, R.id.tv_re_refund, "field 'tvReRefund'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoAvatarStatusActivity target = this.target;
    // Guards against a second unbind: the target is already null by then, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRefundStatus = null;
    target.tvReRefund = null;
    target.tvRefundReason = null;
    target.tvRefundStatus = null;
  }
}
