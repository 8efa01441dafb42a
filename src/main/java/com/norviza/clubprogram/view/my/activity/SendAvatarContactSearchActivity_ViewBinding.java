/*
 * Binds the five annotated views of SendAvatarContactSearchActivity from an inflated view tree and
 * clears them again on unbind.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SendAvatarContactSearchActivity_ViewBinding implements Unbinder {
  private SendAvatarContactSearchActivity target;

  @UiThread
  public SendAvatarContactSearchActivity_ViewBinding(SendAvatarContactSearchActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted field name appears in that error.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backTv'", TextView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.keywordEd = Utils.findRequiredViewAsType(source, R.id.ed_keyword, "field 'keywordEd'", EditText.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'clearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAvatarContactSearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.contactList = null;
    target.confirmTv = null;
    target.keywordEd = null;
    target.clearImg = null;
  }
}
