/*
 * Binds CommentVoiceDialogFragment's view fields to the inflated layout and routes clicks to its
 * onViewClicked. The constructor looks up each required id, failing if it is missing, and sets
 * click listeners that drop rapid repeat clicks. unbind() clears the fields and removes the
 * listeners, and it may run only once.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CommentVoiceDialogFragment_ViewBinding implements Unbinder {
  private CommentVoiceDialogFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners. iv_close has no fragment
   * field, so this is its only reference.
   */
  private View centerIconView;

  private View cancelRecordView;

  private View sendVoiceView;

  private View closeView;

  @UiThread
  public CommentVoiceDialogFragment_ViewBinding(CommentVoiceDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    // Each clickable view is both cast into its field and given a listener calling onViewClicked,
    // which switches on the view id.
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
    // ivVoice, like tvVoiceDuration, gets a field but no listener.
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    CommentVoiceDialogFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.tvVoiceDuration = null;
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.ivVoice = null;

    // Removing the listeners leaves the views with no reference to the fragment.
    centerIconView.setOnClickListener(null);
    centerIconView = null;
    cancelRecordView.setOnClickListener(null);
    cancelRecordView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
