/*
 * Binds the header text and the member container of ChooseClubMemberDialog from its inflated view,
 * and clears both fields again on unbind.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class ChooseClubMemberDialog_ViewBinding implements Unbinder {
  private ChooseClubMemberDialog target;

  @UiThread
  public ChooseClubMemberDialog_ViewBinding(ChooseClubMemberDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.tvMemberChooseInfo = Utils.findRequiredViewAsType(source, R.id.tv_member_choose_info, "field 'tvMemberChooseInfo'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_member_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseClubMemberDialog target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberChooseInfo = null;
    target.llContainer = null;
  }
}
