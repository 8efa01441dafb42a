/*
 * Wires the layout of SummonReplyDialogFragment to that fragment with ButterKnife: the constructor
 * looks up each required view in the source view, stores 22 of them in the fragment's fields, and
 * hooks 11 clickable views to the fragment's single onViewClicked(View) handler. The binding keeps
 * its own references to those 11 clickable views so that unbind() can detach their listeners
 * later. unbind() must be called at most once, after the constructor, and it clears both the
 * fragment's view fields and the listeners.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectImageView;

public class SummonReplyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null in unbind(), which is how a second
   * unbind() call is detected.
   */
  private SummonReplyDialogFragment target;

  /**
   * Clickable view kept only so unbind() can remove its listener; the ten View fields below follow
   * the same pattern.
   */
  private View choosePhotoView;

  private View voiceItemView;

  private View replayView;

  private View closeVoiceItemView;

  private View centerIconView;

  private View cancelRecordView;

  private View sendVoiceView;

  /**
   * From here down the clickable views have no matching field on the fragment, so these references
   * are the only ones this binding holds to them.
   */
  private View closeOrderView;

  /**
   * Holds the view with id close_photo, whatever the field name suggests.
   */
  private View cancelView;

  private View closeTextView;

  /**
   * Holds the view with id tv_refuse_order.
   */
  private View submitView;

  /**
   * Must run on the UI thread, since it reads the view tree and sets listeners; any missing or
   * wrongly typed view aborts the whole binding with an exception.
   */
  @UiThread
  public SummonReplyDialogFragment_ViewBinding(final SummonReplyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in source or the view is not the given class;
    // the quoted description is what that error message names.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundRectImageView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
    // Looking the view up once and then casting it lets the same instance be stored in the
    // fragment field, kept locally for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'ivChoosePhoto' and method 'onViewClicked'");
    target.ivChoosePhoto = Utils.castView(view, R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
    choosePhotoView = view;
    // Every clickable view forwards to the same target.onViewClicked, so that method has to tell
    // the views apart by v's id; ButterKnife's debouncing listener drops a second click that
    // arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.layoutVoiceAll = Utils.findRequiredViewAsType(source, R.id.layout_voice_all, "field 'layoutVoiceAll'", RelativeLayout.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'maskLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_voice_item, "field 'layoutVoiceItem' and method 'onViewClicked'");
    target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice_item, "field 'layoutVoiceItem'", FrameLayout.class);
    voiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice_content, "field 'ivVoiceContent'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'onViewClicked'");
    target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", TextView.class);
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the id differ here (imgVoiceControl is iv_voice), so a search by either
    // name alone misses the other.
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'imgVoiceControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_voice_item, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    target.imgCloseVoiceItem = Utils.castView(view, R.id.iv_close_voice_item, "field 'imgCloseVoiceItem'", ImageView.class);
    closeVoiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_voice_content, "field 'tvVoiceContent'", TextView.class);
    // tvVoiceTitle is filled from tv_voice_txt_title.
    target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_txt_title, "field 'tvVoiceTitle'", TextView.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    centerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    cancelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVoiceBottom = Utils.findRequiredViewAsType(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'", ImageView.class);
    // Click target only: nothing is assigned on the fragment, which is why the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.iv_close_order, "method 'onViewClicked'");
    closeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_photo, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_text, "method 'onViewClicked'");
    closeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse_order, "method 'onViewClicked'");
    submitView = view;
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
    // Copied to a local first because this.target is cleared before the fragment's fields are
    // nulled through that local.
    SummonReplyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding views of a layout that has been torn
    // down.
    target.ivPhoto = null;
    target.layoutPhoto = null;
    target.ivChoosePhoto = null;
    target.etContent = null;
    target.layoutVoiceAll = null;
    target.tvOrderContent = null;
    target.tvInputInfo = null;
    target.tvTitle = null;
    target.maskLayout = null;
    target.layoutVoiceItem = null;
    target.tvDuration = null;
    target.ivVoiceContent = null;
    target.tvReplay = null;
    target.imgVoiceControl = null;
    target.imgCloseVoiceItem = null;
    target.tvVoiceContent = null;
    target.tvVoiceTitle = null;
    target.tvVoiceDuration = null;
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.ivVoiceBottom = null;

    // The anonymous listeners capture target, so removing them cuts the path from these views back
    // to the fragment.
    choosePhotoView.setOnClickListener(null);
    choosePhotoView = null;
    voiceItemView.setOnClickListener(null);
    voiceItemView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    closeVoiceItemView.setOnClickListener(null);
    closeVoiceItemView = null;
    centerIconView.setOnClickListener(null);
    centerIconView = null;
    cancelRecordView.setOnClickListener(null);
    cancelRecordView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
    closeOrderView.setOnClickListener(null);
    closeOrderView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeTextView.setOnClickListener(null);
    closeTextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
