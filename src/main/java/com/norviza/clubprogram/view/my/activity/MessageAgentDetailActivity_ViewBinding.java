/*
 * Connects MessageAgentDetailActivity to its layout. The constructor finds the confirm view by id
 * and stores it in the activity's field. unbind clears that field and the held activity, and
 * throws IllegalStateException if it is called a second time.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MessageAgentDetailActivity_ViewBinding implements Unbinder {
  private MessageAgentDetailActivity target;

  @UiThread
  public MessageAgentDetailActivity_ViewBinding(MessageAgentDetailActivity target, View source) {
    this.target = target;

    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAgentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
  }
}
