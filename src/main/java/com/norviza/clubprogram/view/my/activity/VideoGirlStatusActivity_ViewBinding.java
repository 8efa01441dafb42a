/*
 * Binds the four status views of the video girl status activity to their ids under a root view,
 * and clears them again in unbind.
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

public class VideoGirlStatusActivity_ViewBinding implements Unbinder {
    private VideoGirlStatusActivity target;

    /**
     * Each lookup is required and typed, so a missing id or a view of the wrong class throws
     * during construction, naming the field.
     */
    @UiThread
    public VideoGirlStatusActivity_ViewBinding(VideoGirlStatusActivity target, View source) {
        this.target = target;

        target.imgRefundStatus = Utils.findRequiredViewAsType(source, R.id.img_refund_status, "field 'imgRefundStatus'", ImageView.class);
        target.tvReRefund = Utils.findRequiredViewAsType(source, R.id.tv_re_refund, "field 'tvReRefund'", TextView.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoGirlStatusActivity target = this.target;
        // Throws on a second unbind, because the first call nulls target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgRefundStatus = null;
        target.tvReRefund = null;
        target.tvRefundReason = null;
        target.tvRefundStatus = null;
    }
}
