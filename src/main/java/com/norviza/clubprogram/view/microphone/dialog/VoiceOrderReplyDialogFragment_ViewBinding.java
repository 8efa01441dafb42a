/*
 * Binds the views of VoiceOrderReplyDialogFragment by id when it is constructed and releases them
 * in unbind, in the ButterKnife style. Views that only hold content go straight into the target's
 * fields. Each clickable view is looked up, cast, stored in a field of this binder, and given a
 * debouncing listener that forwards to the target's single onViewClicked. The binder keeps those
 * references so that unbind can detach every listener it attached. The constructor must finish
 * before the dialog uses its fields, and unbind may succeed only once.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.imadapter.easecallkit.R;

public class VoiceOrderReplyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private VoiceOrderReplyDialogFragment target;

  /**
   * Each of these fields holds a view that received a click listener. Where the target also has a
   * field for that view, the two refer to the same object. They exist only so unbind can remove
   * the listeners.
   */
  private View voiceItemView;

  private View replayView;

  private View closeVoiceItemView;

  private View startRecordView;

  private View centerIconView;

  private View cancelRecordView;

  private View sendVoiceView;

  /**
   * The layout_main and img_dismiss views have no field on the target, so these references are the
   * only way to reach their listeners later.
   */
  private View backgroundClickView;

  private View dismissClickView;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong type stops binding with
   * an exception. The quoted description only names the field or method in that error message. The
   * constructor is marked to run on the UI thread.
   */
  @UiThread
  public VoiceOrderReplyDialogFragment_ViewBinding(VoiceOrderReplyDialogFragment target,
      View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, so the same object can be both cast into
    // the target field and kept in this binder.
    View view;
    target.layoutVoiceAll = Utils.findRequiredViewAsType(source, R.id.layoutVoiceAll, "field 'layoutVoiceAll'", RelativeLayout.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This takes two steps, find and then cast, because the view is needed both as a typed field
    // and as a plain View to attach the listener. A single find-as-type call would not keep the
    // plain reference.
    view = Utils.findRequiredView(source, R.id.layoutVoiceItem, "field 'layoutVoiceItem' and method 'onViewClicked'");
    target.layoutVoiceItem = Utils.castView(view, R.id.layoutVoiceItem, "field 'layoutVoiceItem'", FrameLayout.class);
    this.voiceItemView = view;
    // Every click listener in this class calls the same onViewClicked with the clicked view. The
    // target must tell the buttons apart by looking at that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice_content, "field 'ivVoiceContent'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'onViewClicked'");
    target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", TextView.class);
    this.replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.img_voice_control, "field 'imgVoiceControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close_voice_item, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    target.imgCloseVoiceItem = Utils.castView(view, R.id.img_close_voice_item, "field 'imgCloseVoiceItem'", ImageView.class);
    this.closeVoiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_voice_content, "field 'tvVoiceContent'", TextView.class);
    target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tvVoiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_start_record, "field 'viewStartRecord' and method 'onViewClicked'");
    target.viewStartRecord = Utils.castView(view, R.id.view_start_record, "field 'viewStartRecord'", LinearLayout.class);
    this.startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewVoiceHome = Utils.findRequiredViewAsType(source, R.id.view_voice_home, "field 'viewVoiceHome'", FrameLayout.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    this.centerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    this.cancelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    this.sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoiceBottom = Utils.findRequiredViewAsType(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'", ImageView.class);
    // layout_main is bound for its click only, so its press also goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_main, "method 'onViewClicked'");
    this.backgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onViewClicked'");
    this.dismissClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target's fields first, then removes each listener this binder attached. A second
   * call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceOrderReplyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so a repeated call fails at the null check above instead of
    // running twice.
    this.target = null;

    target.layoutVoiceAll = null;
    target.tvOrderContent = null;
    target.tvTitle = null;
    target.layoutVoiceItem = null;
    target.tvDuration = null;
    target.ivVoiceContent = null;
    target.tvReplay = null;
    target.imgVoiceControl = null;
    target.imgCloseVoiceItem = null;
    target.tvVoiceContent = null;
    target.tvVoiceTitle = null;
    target.viewStartRecord = null;
    target.viewVoiceHome = null;
    target.tvVoiceDuration = null;
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.ivVoiceBottom = null;

    // Each anonymous listener captures the target, so removing it cuts the path from these views
    // back to the fragment.
    this.voiceItemView.setOnClickListener(null);
    this.voiceItemView = null;
    this.replayView.setOnClickListener(null);
    this.replayView = null;
    this.closeVoiceItemView.setOnClickListener(null);
    this.closeVoiceItemView = null;
    this.startRecordView.setOnClickListener(null);
    this.startRecordView = null;
    this.centerIconView.setOnClickListener(null);
    this.centerIconView = null;
    this.cancelRecordView.setOnClickListener(null);
    this.cancelRecordView = null;
    this.sendVoiceView.setOnClickListener(null);
    this.sendVoiceView = null;
    this.backgroundClickView.setOnClickListener(null);
    this.backgroundClickView = null;
    this.dismissClickView.setOnClickListener(null);
    this.dismissClickView = null;
  }
}
