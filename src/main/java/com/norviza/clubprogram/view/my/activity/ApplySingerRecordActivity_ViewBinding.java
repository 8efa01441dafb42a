/*
 * Connects ApplySingerRecordActivity's fields to views in an inflated layout, and routes taps on
 * eleven of those views to the activity's single onViewClicked method. The constructor runs once
 * on the UI thread. It looks up each required view by id, casts it to the field's declared type
 * and stores it on the target. Clickable views also get a debouncing listener and are remembered
 * in a private field of this class. unbind reverses all of this by nulling the target's fields and
 * detaching every listener, and it can succeed only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ApplySingerRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ApplySingerRecordActivity target;

  /**
   * Each clickable view is held here so that unbind can detach its listener even after the
   * activity's own field has been cleared.
   */
  private View centerIconView;

  private View cancelRecordView;

  private View sendVoiceView;

  private View startRecordClickView;

  private View sampleView;

  private View coverView;

  private View confirmView;

  private View realVoiceView;

  private View closeVoiceItemView;

  /**
   * close_photo and img_close have no matching activity field, so these references are the only
   * handle this class keeps for removing their listeners.
   */
  private View closeView;

  private View closeVoiceView;

  @UiThread
  public ApplySingerRecordActivity_ViewBinding(final ApplySingerRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type. A layout lacking one of these ids
    // therefore fails here rather than later with a null field.
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_apply_voice, "field 'ivVoice'", ImageView.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then
    // cast, so the field, the holder and the listener all share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    centerIconView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding. Every listener
    // in this class forwards to the same onViewClicked, which has to tell the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.img_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    cancelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.img_send_voice, "field 'ivSendVoice'", ImageView.class);
    sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener are only assigned to the target; unbind later nulls them
    // alongside the clickable ones.
    target.progressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'", CircularProgressView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.contentEd, "field 'contentEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.start_record_view, "field 'startRecordView' and method 'onViewClicked'");
    target.startRecordView = Utils.castView(view, R.id.start_record_view, "field 'startRecordView'", LinearLayout.class);
    startRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sampleTv, "field 'sampleTv' and method 'onViewClicked'");
    target.sampleTv = Utils.castView(view, R.id.sampleTv, "field 'sampleTv'", TextView.class);
    sampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_img, "field 'coverImg' and method 'onViewClicked'");
    target.coverImg = Utils.castView(view, R.id.cover_img, "field 'coverImg'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgRealPhoto = Utils.findRequiredViewAsType(source, R.id.img_real_photo, "field 'imgRealPhoto'", RoundRectImageView.class);
    target.viewRealPhoto = Utils.findRequiredViewAsType(source, R.id.view_real_photo, "field 'viewRealPhoto'", FrameLayout.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'realVoiceLayout' and method 'onViewClicked'");
    target.realVoiceLayout = Utils.castView(view, R.id.layout_voice, "field 'realVoiceLayout'", FrameLayout.class);
    realVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_voice, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    target.imgCloseVoiceItem = Utils.castView(view, R.id.iv_close_voice, "field 'imgCloseVoiceItem'", ImageView.class);
    closeVoiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view at iv_voice must be a LottieAnimationView, otherwise the type check in this lookup
    // throws during binding.
    target.voicePlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'voicePlayAnim'", LottieAnimationView.class);
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'imgVoiceControl'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // Only the click handler is bound for this view, because the activity declares no field for
    // it.
    view = Utils.findRequiredView(source, R.id.close_photo, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    closeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a repeated
    // call hits the null check and throws instead of touching released views.
    ApplySingerRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity with null view references. Any activity code that
    // runs after unbind and uses them would get a NullPointerException.
    target.ivVoice = null;
    target.tvVoiceDuration = null;
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.progressBarPlay = null;
    target.contentEd = null;
    target.startRecordView = null;
    target.sampleTv = null;
    target.coverImg = null;
    target.confirmTv = null;
    target.imgRealPhoto = null;
    target.viewRealPhoto = null;
    target.recordLayout = null;
    target.realVoiceLayout = null;
    target.imgCloseVoiceItem = null;
    target.voicePlayAnim = null;
    target.imgVoiceControl = null;
    target.tvDuration = null;

    // Each listener is removed before its reference is dropped, so the view no longer keeps the
    // activity reachable through the anonymous listener that captures it.
    centerIconView.setOnClickListener(null);
    centerIconView = null;
    cancelRecordView.setOnClickListener(null);
    cancelRecordView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
    startRecordClickView.setOnClickListener(null);
    startRecordClickView = null;
    sampleView.setOnClickListener(null);
    sampleView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    realVoiceView.setOnClickListener(null);
    realVoiceView = null;
    closeVoiceItemView.setOnClickListener(null);
    closeVoiceItemView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    closeVoiceView.setOnClickListener(null);
    closeVoiceView = null;
  }
}
