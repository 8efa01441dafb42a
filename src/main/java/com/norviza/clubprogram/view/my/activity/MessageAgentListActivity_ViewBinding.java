/*
 * Connects MessageAgentListActivity to its layout. The constructor looks up each of the eight
 * annotated views by id, casts it to the field's type and assigns it to the activity. A missing
 * view or one of the wrong type makes the lookup throw, naming the field in the message. unbind
 * clears the same eight fields and drops the activity reference.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MessageAgentListActivity_ViewBinding implements Unbinder {
  private MessageAgentListActivity target;

  @UiThread
  public MessageAgentListActivity_ViewBinding(MessageAgentListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.copyPhoneTv = Utils.findRequiredViewAsType(source, R.id.copy_phone_tv, "field 'copyPhoneTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.copyCodeTv = Utils.findRequiredViewAsType(source, R.id.copy_code_tv, "field 'copyCodeTv'", TextView.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'closeTv'", TextView.class);
    target.helpImg = Utils.findRequiredViewAsType(source, R.id.helpImg, "field 'helpImg'", ImageView.class);
    target.titleInfoTv = Utils.findRequiredViewAsType(source, R.id.title_info_tv, "field 'titleInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAgentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes any later unbind call fail the null
    // check above with IllegalStateException.
    this.target = null;

    target.rvList = null;
    target.phoneTv = null;
    target.copyPhoneTv = null;
    target.codeTv = null;
    target.copyCodeTv = null;
    target.closeTv = null;
    target.helpImg = null;
    target.titleInfoTv = null;
  }
}
