/*
 * Connects the push-call dialog's layout to its fields and click handler: the constructor looks up
 * each required view by id, stores it on the target fragment, and routes the play-icon and
 * close-icon clicks to target.onClick through debouncing listeners. The two clickable views are
 * kept so unbind can detach their listeners. unbind is meant to be called once; it nulls every
 * view field on the target and throws if called again.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

public class DialogPushVoiceCallFemaleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private DialogPushVoiceCallFemaleDialogFragment target;

  private View voicePlayIconView;

  private View closeView;

  @UiThread
  public DialogPushVoiceCallFemaleDialogFragment_ViewBinding(
      final DialogPushVoiceCallFemaleDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is missing or the view has another type,
    // so layout ids and field types must stay in step.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", RoundImageView.class);
    target.tvNewcomerName = Utils.findRequiredViewAsType(source, R.id.tv_newcomer_name, "field 'tvNewcomerName'", TextView.class);
    target.playAnim = Utils.findRequiredViewAsType(source, R.id.play_anim, "field 'playAnim'", LottieAnimationView.class);
    // The play icon is both a field and a click source, so it is looked up once, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_voice_play_icon, "field 'ivVoicePlayIcon' and method 'onClick'");
    target.ivVoicePlayIcon = Utils.castView(view, R.id.iv_voice_play_icon, "field 'ivVoicePlayIcon'", ImageView.class);
    voicePlayIconView = view;
    // Debounced so back-to-back taps reach onClick once rather than starting and at once stopping
    // the clip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNewcomerPhotoList = Utils.findRequiredView(source, R.id.ll_newcomer_photo_list, "field 'llNewcomerPhotoList'");
    target.imgCharmLevel = Utils.findRequiredViewAsType(source, R.id.iv_charm_level, "field 'imgCharmLevel'", ImageView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rrivNewcomerPhoto1 = Utils.findRequiredViewAsType(source, R.id.rriv_newcomer_photo_1, "field 'rrivNewcomerPhoto1'", RoundRectImageView.class);
    target.rrivNewcomerPhoto2 = Utils.findRequiredViewAsType(source, R.id.rriv_newcomer_photo_2, "field 'rrivNewcomerPhoto2'", RoundRectImageView.class);
    target.rrivNewcomerPhoto3 = Utils.findRequiredViewAsType(source, R.id.rriv_newcomer_photo_3, "field 'rrivNewcomerPhoto3'", RoundRectImageView.class);
    // The close icon has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPushVoiceCallFemaleDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are reset, so a second call takes the exception path.
    this.target = null;

    target.avatarView = null;
    target.tvNewcomerName = null;
    target.playAnim = null;
    target.ivVoicePlayIcon = null;
    target.llNewcomerPhotoList = null;
    target.imgCharmLevel = null;
    target.tvVoiceTime = null;
    target.tvPrice = null;
    target.rrivNewcomerPhoto1 = null;
    target.rrivNewcomerPhoto2 = null;
    target.rrivNewcomerPhoto3 = null;

    // Detaching the listeners means the views no longer call into the fragment after unbinding.
    voicePlayIconView.setOnClickListener(null);
    voicePlayIconView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
