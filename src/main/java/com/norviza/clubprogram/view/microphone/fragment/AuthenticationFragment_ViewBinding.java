/*
 * Binds the seven views of AuthenticationFragment by id when it is constructed and sets them back
 * to null in unbind. This class attaches no listeners, because the fragment sets its own click
 * handlers in initViews after binding. Each lookup is required and typed, so a missing id or a
 * wrong view class stops binding with an exception. unbind works once; a second call throws.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and unbind checks it to reject repeated calls.
   */
  private AuthenticationFragment target;

  @UiThread
  public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
    this.target = target;

    target.statusBarLayout = Utils.findRequiredViewAsType(source, R.id.status_bar_layout, "field 'statusBarLayout'", FrameLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.imgFaceFailed = Utils.findRequiredViewAsType(source, R.id.img_face_failed, "field 'imgFaceFailed'", ImageView.class);
    target.tvRealNameResult = Utils.findRequiredViewAsType(source, R.id.tv_real_name_result, "field 'tvRealNameResult'", TextView.class);
    target.tvFaceResult = Utils.findRequiredViewAsType(source, R.id.tv_face_result, "field 'tvFaceResult'", TextView.class);
    target.tvVoiceResult = Utils.findRequiredViewAsType(source, R.id.tv_voice_result, "field 'tvVoiceResult'", TextView.class);
    target.tvFaceFailedTip = Utils.findRequiredViewAsType(source, R.id.tv_face_failed_tip, "field 'tvFaceFailedTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationFragment target = this.target;
    // The target is cleared before its fields are cleared, so a second call fails immediately at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarLayout = null;
    target.tvIntro = null;
    target.imgFaceFailed = null;
    target.tvRealNameResult = null;
    target.tvFaceResult = null;
    target.tvVoiceResult = null;
    target.tvFaceFailedTip = null;
  }
}
