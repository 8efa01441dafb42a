/*
 * Binds CallEndActivity's seven annotated view fields to the layout and clears them again. The
 * constructor fills each field through a required, type-checked lookup by id. unbind nulls them
 * and throws if it is called a second time.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class CallEndActivity_ViewBinding implements Unbinder {
    private CallEndActivity target;

    /**
     * Runs on the UI thread; a missing id or a view of the wrong type throws, naming the field.
     */
    @UiThread
    public CallEndActivity_ViewBinding(CallEndActivity target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", ImageView.class);
        target.swingCard = Utils.findRequiredViewAsType(source, R.id.swing_card, "field 'swingCard'", RoundImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvCallingDuration = Utils.findRequiredViewAsType(source, R.id.tv_calling_duration, "field 'tvCallingDuration'", TextView.class);
        target.tvNoMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_money, "field 'tvNoMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallEndActivity target = this.target;
        // Detects a repeated unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views.
        target.ivCover = null;
        target.ivBack = null;
        target.btnReport = null;
        target.swingCard = null;
        target.tvNick = null;
        target.tvCallingDuration = null;
        target.tvNoMoney = null;
    }
}
