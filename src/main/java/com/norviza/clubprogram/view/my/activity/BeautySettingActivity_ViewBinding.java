/*
 * Fills the five view fields of BeautySettingActivity from a source view by resource id and clears
 * them again on unbind. Each lookup uses Utils.findRequiredViewAsType, which reports the quoted
 * field name if the view is missing or has another type. Unbinding works only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.faceunity.nama.ui.FaceUnityView;
import com.norviza.clubprogram.R;

public class BeautySettingActivity_ViewBinding implements Unbinder {
    private BeautySettingActivity target;

    @UiThread
    public BeautySettingActivity_ViewBinding(BeautySettingActivity target, View source) {
        this.target = target;

        target.rlBtnBack = Utils.findRequiredViewAsType(source, R.id.ll_btn_back, "field 'rlBtnBack'", LinearLayout.class);
        target.switchCameraLayout = Utils.findRequiredViewAsType(source, R.id.switch_camera_layout, "field 'switchCameraLayout'", FrameLayout.class);
        target.fuView = Utils.findRequiredViewAsType(source, R.id.fu_view, "field 'fuView'", FaceUnityView.class);
        target.beautyButton = Utils.findRequiredViewAsType(source, R.id.beauty_button, "field 'beautyButton'", LinearLayout.class);
        target.localVideo = Utils.findRequiredViewAsType(source, R.id.local_video, "field 'localVideo'", TextureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautySettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so any later call to unbind fails at the check
        // above.
        this.target = null;

        target.rlBtnBack = null;
        target.switchCameraLayout = null;
        target.fuView = null;
        target.beautyButton = null;
        target.localVideo = null;
    }
}
