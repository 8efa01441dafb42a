/*
 * Binds the views of the one-click accost reply dialog and connects its clicks. The constructor
 * looks up each required id in the source view and stores the result in the matching field of the
 * target fragment. Six views (the voice item, replay, close, text content, back and add-picture
 * views) get a debounced listener, and every one of them calls the fragment's single onViewClicked
 * handler with the tapped view. unbind must run at most once: it clears the target's fields,
 * removes the six listeners, and throws if it is called again.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;

public class OneClickAccostsReplyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so a null value here marks the binding as
   * already released.
   */
  private OneClickAccostsReplyDialogFragment target;

  /**
   * These View fields are kept only so unbind can detach the listeners. btn_back and pic_add
   * have no field on the target.
   */
  private View viewFirstClick;

  private View viewSecondClick;

  private View viewImgCloseVoiceItem;

  private View viewLayoutVoiceItem;

  private View viewTvAccostTextContent;

  private View viewTvReplay;

  /**
   * Must run on the UI thread with a source view that contains every id below; a missing id makes
   * findRequiredView fail, and the description string names the field or method for that error.
   */
  @UiThread
  public OneClickAccostsReplyDialogFragment_ViewBinding(OneClickAccostsReplyDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the View can be kept
    // for unbind after it is cast into the fragment's field.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_voice_item, "field 'layoutVoiceItem' and method 'onViewClicked'");
    target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice_item, "field 'layoutVoiceItem'", FrameLayout.class);
    viewLayoutVoiceItem = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous one is
    // handled, so a quick double tap reaches onViewClicked once; the handler must tell these views
    // apart by the view it receives.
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
    viewTvReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.img_voice_control, "field 'imgVoiceControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close_voice_item, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    target.imgCloseVoiceItem = Utils.castView(view, R.id.img_close_voice_item, "field 'imgCloseVoiceItem'", ImageView.class);
    viewImgCloseVoiceItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accost_text_content, "field 'tvAccostTextContent' and method 'onViewClicked'");
    target.tvAccostTextContent = Utils.castView(view, R.id.tv_accost_text_content, "field 'tvAccostTextContent'", TextView.class);
    viewTvAccostTextContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.picTipTv = Utils.findRequiredViewAsType(source, R.id.pic_tip_tv, "field 'picTipTv'", TextView.class);
    target.avatarLine1 = Utils.findRequiredViewAsType(source, R.id.avatar_line_1, "field 'avatarLine1'", LinearLayout.class);
    target.avatarLine2 = Utils.findRequiredViewAsType(source, R.id.avatar_line_2, "field 'avatarLine2'", LinearLayout.class);
    // Only a listener is attached here; the fragment keeps no field for this view, so only
    // viewFirstClick holds it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewFirstClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_add, "method 'onViewClicked'");
    viewSecondClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding: the fragment's view fields are cleared first, then each stored view
   * drops its listener, because those anonymous listeners capture the fragment and would otherwise
   * keep it reachable through the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OneClickAccostsReplyDialogFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutVoiceItem = null;
    target.tvDuration = null;
    target.ivVoiceContent = null;
    target.tvReplay = null;
    target.imgVoiceControl = null;
    target.imgCloseVoiceItem = null;
    target.tvAccostTextContent = null;
    target.recycleView = null;
    target.picTipTv = null;
    target.avatarLine1 = null;
    target.avatarLine2 = null;

    // Each View reference is nulled right after its listener is removed, so this binding no longer
    // refers to the old view tree either.
    viewLayoutVoiceItem.setOnClickListener(null);
    viewLayoutVoiceItem = null;
    viewTvReplay.setOnClickListener(null);
    viewTvReplay = null;
    viewImgCloseVoiceItem.setOnClickListener(null);
    viewImgCloseVoiceItem = null;
    viewTvAccostTextContent.setOnClickListener(null);
    viewTvAccostTextContent = null;
    viewFirstClick.setOnClickListener(null);
    viewFirstClick = null;
    viewSecondClick.setOnClickListener(null);
    viewSecondClick = null;
  }
}
