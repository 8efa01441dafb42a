/*
 * Attaches SingerWorkbenchActivity's views to its fields and routes the clicks of ten views to its
 * onViewClicked. Views that are both a field and a click source are found once with
 * findRequiredView and then cast. Views that are only click sources are kept in private fields,
 * and every click-bound view is remembered so unbind can remove its listener. All ten listeners
 * share one handler, so onViewClicked must tell the views apart by id.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundRectImageView;

/**
 * Binds SingerWorkbenchActivity's views, as ButterKnife's processor would have generated it.
 */
public class SingerWorkbenchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that was already undone.
   */
  private SingerWorkbenchActivity target;

  /**
   * One field per clickable view, kept only so unbind can take its listener off.
   */
  private View viewIvCancelRecord;
  private View viewIvCenter;
  private View viewIvSendVoice;
  private View viewTvModifyReal;
  private View viewIvCloseRecord;
  private View viewRealVoiceLayout;
  private View viewLlSingerPrice;
  private View viewLlStatusSwitch;
  private View viewTvModifyVoice;
  private View viewSingleLevelTv;

  @UiThread
  public SingerWorkbenchActivity_ViewBinding(final SingerWorkbenchActivity target, View source) {
    this.target = target;

    // Reused for each click-bound lookup. Each value is stored in its own field before the next
    // lookup replaces it.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class, and the
    // quoted field name appears in the error.
    target.imgRealPhoto = Utils.findRequiredViewAsType(source, R.id.img_real_photo, "field 'imgRealPhoto'", RoundRectImageView.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // Found as a plain View, with both the field and the method named in the error text, then cast
    // to ImageView for the field, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    viewIvSendVoice = view;
    // Debounced, so taps repeated in quick succession reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the cancel button: a field, a stored view and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    viewIvCancelRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", FrameLayout.class);
    // The whole real voice FrameLayout is clickable, not only a child of it.
    view = Utils.findRequiredView(source, R.id.real_voice_layout, "field 'realVoiceLayout' and method 'onViewClicked'");
    target.realVoiceLayout = Utils.castView(view, R.id.real_voice_layout, "field 'realVoiceLayout'", FrameLayout.class);
    viewRealVoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id iv_center fills the field ivCenterIcon. The names differ, so search by id when
    // changing the layout.
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center, "field 'ivCenterIcon'", ImageView.class);
    viewIvCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.songNameEd = Utils.findRequiredViewAsType(source, R.id.song_name_ed, "field 'songNameEd'", EditText.class);
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.img_voice_control, "field 'imgVoiceControl'", ImageView.class);
    // single_level_tv binds to singerLevelTv and is also a click source; single_price_tv below is
    // bound as a field only.
    view = Utils.findRequiredView(source, R.id.single_level_tv, "field 'singerLevelTv' and method 'onViewClicked'");
    target.singerLevelTv = Utils.castView(view, R.id.single_level_tv, "field 'singerLevelTv'", TextView.class);
    viewSingleLevelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singerPriceTv = Utils.findRequiredViewAsType(source, R.id.single_price_tv, "field 'singerPriceTv'", TextView.class);
    target.songNameTv = Utils.findRequiredViewAsType(source, R.id.song_name_tv, "field 'songNameTv'", TextView.class);
    target.statusSwitchImg = Utils.findRequiredViewAsType(source, R.id.img_status_switch, "field 'statusSwitchImg'", ImageView.class);
    target.statusSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_status_switch, "field 'statusSwitchTv'", TextView.class);
    target.voicePlayAnim = Utils.findRequiredViewAsType(source, R.id.voice_anim, "field 'voicePlayAnim'", LottieAnimationView.class);
    target.progressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'", CircularProgressView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // These five views are click sources only. No activity field holds them, so the private fields
    // are the only reference unbind has.
    view = Utils.findRequiredView(source, R.id.tv_modify_real, "method 'onViewClicked'");
    viewTvModifyReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_record, "method 'onViewClicked'");
    viewIvCloseRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_singer_price, "method 'onViewClicked'");
    viewLlSingerPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_switch, "method 'onViewClicked'");
    viewLlStatusSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_voice, "method 'onViewClicked'");
    viewTvModifyVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerWorkbenchActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no views after unbind.
    target.imgRealPhoto = null;
    target.tvVoiceDuration = null;
    target.tvDuration = null;
    target.ivSendVoice = null;
    target.ivCancelRecord = null;
    target.recordLayout = null;
    target.realVoiceLayout = null;
    target.ivCenterIcon = null;
    target.songNameEd = null;
    target.imgVoiceControl = null;
    target.singerLevelTv = null;
    target.singerPriceTv = null;
    target.songNameTv = null;
    target.statusSwitchImg = null;
    target.statusSwitchTv = null;
    target.voicePlayAnim = null;
    target.progressBarPlay = null;
    target.ivVoice = null;

    // Each listener is removed before its reference is dropped. The pairs are independent, so
    // their order does not matter.
    viewIvCancelRecord.setOnClickListener(null);
    viewIvCancelRecord = null;

    viewIvCenter.setOnClickListener(null);
    viewIvCenter = null;

    viewIvSendVoice.setOnClickListener(null);
    viewIvSendVoice = null;

    viewTvModifyReal.setOnClickListener(null);
    viewTvModifyReal = null;

    viewIvCloseRecord.setOnClickListener(null);
    viewIvCloseRecord = null;

    viewRealVoiceLayout.setOnClickListener(null);
    viewRealVoiceLayout = null;

    viewLlSingerPrice.setOnClickListener(null);
    viewLlSingerPrice = null;

    viewLlStatusSwitch.setOnClickListener(null);
    viewLlStatusSwitch = null;

    viewTvModifyVoice.setOnClickListener(null);
    viewTvModifyVoice = null;

    viewSingleLevelTv.setOnClickListener(null);
    viewSingleLevelTv = null;
  }
}
