/*
 * Binds BeautyCameraActivity's thirteen annotated view fields to views in the given layout, and
 * clears them again. The constructor looks up each id in source and casts the view to the field's
 * type. unbind sets the same fields to null and can succeed only once per binding.
 */
package com.norviza.clubprogram.view.club.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.faceunity.nama.ui.FaceUnityView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.CircularProgressView;

public class BeautyCameraActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null so that a second unbind is
     * detected.
     */
    private BeautyCameraActivity target;

    /**
     * Runs on the UI thread once the layout holding all these ids is in place. Butter Knife's
     * findRequiredViewAsType throws when an id is absent or the view has a different type, naming
     * the field in the message.
     */
    @UiThread
    public BeautyCameraActivity_ViewBinding(BeautyCameraActivity target, View source) {
        this.target = target;

        target.progressBarRecord = Utils.findRequiredViewAsType(source, R.id.circularProgressView, "field 'progressBarRecord'", CircularProgressView.class);
        target.recordActionImg = Utils.findRequiredViewAsType(source, R.id.tip_record_action, "field 'recordActionImg'", ImageView.class);
        target.beautyActionImg = Utils.findRequiredViewAsType(source, R.id.tip_record_beauty, "field 'beautyActionImg'", ImageView.class);
        target.faceUnityView = Utils.findRequiredViewAsType(source, R.id.faceUnityView, "field 'faceUnityView'", FaceUnityView.class);
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackView'", ImageView.class);
        target.mCameraChange = Utils.findRequiredViewAsType(source, R.id.camera_change_img, "field 'mCameraChange'", ImageView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", GLSurfaceView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        target.reRecordActionImg = Utils.findRequiredViewAsType(source, R.id.img_re_record, "field 'reRecordActionImg'", ImageView.class);
        target.commitActionImg = Utils.findRequiredViewAsType(source, R.id.img_commit, "field 'commitActionImg'", ImageView.class);
        target.timeTipTv = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'timeTipTv'", TextView.class);
        // The field named commitTipTv takes R.id.tip_re_record and reRecordTipTv takes
        // R.id.tip_commit; the activity uses each field exactly as bound here.
        target.commitTipTv = Utils.findRequiredViewAsType(source, R.id.tip_re_record, "field 'commitTipTv'", TextView.class);
        target.reRecordTipTv = Utils.findRequiredViewAsType(source, R.id.tip_commit, "field 'reRecordTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautyCameraActivity target = this.target;
        // A second unbind fails fast with IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to these views.
        target.progressBarRecord = null;
        target.recordActionImg = null;
        target.beautyActionImg = null;
        target.faceUnityView = null;
        target.mBackView = null;
        target.mCameraChange = null;
        target.mSurfaceView = null;
        target.bottomView = null;
        target.reRecordActionImg = null;
        target.commitActionImg = null;
        target.timeTipTv = null;
        target.commitTipTv = null;
        target.reRecordTipTv = null;
    }
}
