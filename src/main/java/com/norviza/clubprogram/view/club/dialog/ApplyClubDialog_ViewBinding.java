/*
 * Wires ApplyClubDialog's annotated fields and click handler to its inflated layout, and later
 * undoes that wiring. The constructor looks up each view by id, casts it and assigns it to the
 * dialog's field. For the four clickable views it also keeps its own reference and attaches a
 * debouncing listener that forwards to the dialog's onClick. unbind must run once, after the
 * constructor: it nulls the dialog's fields and removes the listeners through the kept references.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class ApplyClubDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a second unbind is detected.
     */
    private ApplyClubDialog target;

    /**
     * Held so that unbind can clear listeners even after the dialog's own fields are nulled.
     */
    private View viewIvIntroduction;
    private View viewTvApply;
    private View viewTvWechatPay;
    private View viewTvAliPay;

    @UiThread
    public ApplyClubDialog_ViewBinding(final ApplyClubDialog target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when this id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_introduction, "field 'ivIntroduction' and method 'onClick'");
        target.ivIntroduction = Utils.castView(view, R.id.iv_introduction, "field 'ivIntroduction'", ImageView.class);
        viewIvIntroduction = view;
        // Debouncing collapses rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers are found and cast in one step.
        target.ivVideoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_video_avatar, "field 'ivVideoAvatar'", RoundImageView.class);
        target.tvVipStep = Utils.findRequiredViewAsType(source, R.id.tv_vip_step, "field 'tvVipStep'", TextView.class);
        target.progressVip = Utils.findRequiredViewAsType(source, R.id.progress_vip, "field 'progressVip'", ProgressBar.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_aliPay, "field 'tvAliPay' and method 'onClick'");
        target.tvAliPay = Utils.castView(view, R.id.tv_aliPay, "field 'tvAliPay'", TextView.class);
        viewTvAliPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechatPay, "field 'tvWechatPay' and method 'onClick'");
        target.tvWechatPay = Utils.castView(view, R.id.tv_wechatPay, "field 'tvWechatPay'", TextView.class);
        viewTvWechatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
        viewTvApply = view;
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
        ApplyClubDialog target = this.target;
        // A second call throws here instead of running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIntroduction = null;
        target.ivVideoAvatar = null;
        target.tvVipStep = null;
        target.progressVip = null;
        target.llVip = null;
        target.tvAliPay = null;
        target.tvWechatPay = null;
        target.llPay = null;
        target.tvApply = null;

        // Listeners are removed through the saved references because the dialog's fields were
        // nulled just above.
        viewIvIntroduction.setOnClickListener(null);
        viewIvIntroduction = null;
        viewTvAliPay.setOnClickListener(null);
        viewTvAliPay = null;
        viewTvWechatPay.setOnClickListener(null);
        viewTvWechatPay = null;
        viewTvApply.setOnClickListener(null);
        viewTvApply = null;
    }
}
