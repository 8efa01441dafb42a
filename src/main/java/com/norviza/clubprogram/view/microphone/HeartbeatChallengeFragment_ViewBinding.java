/*
 * Binds HeartbeatChallengeFragment's nine challenge cells and its price text into the fragment's
 * fields. Clicks on the close icon, dialog background, help icon and play button are sent to
 * onViewClicked, matching that method's @OnClick list. unbind clears the fields and those four
 * listeners, and throws if called a second time.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.HeartbeatChallengeItemView;

public class HeartbeatChallengeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the start of unbind relies on it.
   */
  private HeartbeatChallengeFragment target;

  /**
   * The four click targets have no fragment field, so these references are the only way unbind can
   * reach them to remove their listeners.
   */
  private View view2131296683;

  private View view2131298348;

  private View view2131296807;

  private View view2131296405;

  /**
   * Runs on the main thread. Each findRequired call throws IllegalStateException when the id is
   * missing from source, or, for the typed form, when the view is not the requested
   * HeartbeatChallengeItemView or TextView.
   */
  @UiThread
  public HeartbeatChallengeFragment_ViewBinding(final HeartbeatChallengeFragment target,
                                                 View source) {
    this.target = target;

    View view;
    target.tvBtnPlay = Utils.findRequiredViewAsType(source, R.id.tv_btn_play, "field 'tvBtnPlay'", TextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_1, "field 'item1'", HeartbeatChallengeItemView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_2, "field 'item2'", HeartbeatChallengeItemView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_3, "field 'item3'", HeartbeatChallengeItemView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_4, "field 'item4'", HeartbeatChallengeItemView.class);
    target.item5 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_5, "field 'item5'", HeartbeatChallengeItemView.class);
    target.item6 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_6, "field 'item6'", HeartbeatChallengeItemView.class);
    target.item7 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_7, "field 'item7'", HeartbeatChallengeItemView.class);
    target.item8 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_8, "field 'item8'", HeartbeatChallengeItemView.class);
    target.item9 = Utils.findRequiredViewAsType(source, R.id.heartbeat_item_9, "field 'item9'", HeartbeatChallengeItemView.class);
    view = Utils.findRequiredView(source, R.id.iv_heartbeat_close, "method 'onViewClicked'");
    view2131296683 = view;
    // The debounced listener captures target and forwards the clicked view, whose id onViewClicked
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogBackgroundView, "method 'onViewClicked'");
    view2131298348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heartbeat_help, "method 'onViewClicked'");
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_heartbeat_play, "method 'onViewClicked'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls this.target before anything else, so a repeated call fails fast. It then releases the
   * cells and detaches each listener, so the views keep no reference to the fragment through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeartbeatChallengeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnPlay = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
    target.item9 = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131298348.setOnClickListener(null);
    view2131298348 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
