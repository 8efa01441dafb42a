/*
 * Fills the five image fields of HomeChatOrderDialogFragment from a root view and clears them
 * again in unbind. Unlike the accost binding, it attaches no click listeners, because the fragment
 * sets those itself in onViewCreated, so unbind only nulls fields. A missing id makes construction
 * fail, and a second unbind throws.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class HomeChatOrderDialogFragment_ViewBinding implements Unbinder {
    private HomeChatOrderDialogFragment target;

    @UiThread
    public HomeChatOrderDialogFragment_ViewBinding(HomeChatOrderDialogFragment target, View source) {
        this.target = target;

        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_family_logo_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_family_logo_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_family_logo_3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img_family_logo_4, "field 'img4'", ImageView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and cleared before the fields are nulled, which makes a repeated unbind
        // throw instead of passing silently.
        HomeChatOrderDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.imgClose = null;
    }
}
