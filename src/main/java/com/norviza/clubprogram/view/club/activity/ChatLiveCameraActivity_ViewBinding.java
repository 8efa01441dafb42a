/*
 * Connects ChatLiveCameraActivity to its layout. The constructor looks up nine views in the source
 * view by id and stores each in the matching activity field, and unbind sets those fields back to
 * null. Utils.findRequiredViewAsType fails when a view is missing or of another type, and the
 * quoted description names the field in that failure. The target reference is the binding's only
 * state, and unbind clears it first, so a second unbind throws IllegalStateException.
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

public class ChatLiveCameraActivity_ViewBinding implements Unbinder {
  private ChatLiveCameraActivity target;

  @UiThread
  public ChatLiveCameraActivity_ViewBinding(ChatLiveCameraActivity target, View source) {
    this.target = target;

    // Each id here must match the @BindView id on the activity field, e.g.
    // R.id.progress_bar_record for progressBarRecord.
    target.progressBarRecord = Utils.findRequiredViewAsType(source, R.id.progress_bar_record, "field 'progressBarRecord'", CircularProgressView.class);
    target.recordActionImg = Utils.findRequiredViewAsType(source, R.id.img_record_action, "field 'recordActionImg'", ImageView.class);
    target.beautyActionImg = Utils.findRequiredViewAsType(source, R.id.img_beauty_action, "field 'beautyActionImg'", ImageView.class);
    target.faceUnityView = Utils.findRequiredViewAsType(source, R.id.fu_bv_level, "field 'faceUnityView'", FaceUnityView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBackView'", ImageView.class);
    target.mCameraChange = Utils.findRequiredViewAsType(source, R.id.img_camera_change, "field 'mCameraChange'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mSurfaceView'", GLSurfaceView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.l_bottom_view, "field 'bottomView'", LinearLayout.class);
    target.timeTipTv = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'timeTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLiveCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields is what makes any later unbind call fail.
    this.target = null;

    target.progressBarRecord = null;
    target.recordActionImg = null;
    target.beautyActionImg = null;
    target.faceUnityView = null;
    target.mBackView = null;
    target.mCameraChange = null;
    target.mSurfaceView = null;
    target.bottomView = null;
    target.timeTipTv = null;
  }
}
