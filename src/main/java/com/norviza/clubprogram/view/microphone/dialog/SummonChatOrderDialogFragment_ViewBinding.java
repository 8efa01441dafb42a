/*
 * Connects the summon order dialog's five required views, including the flex box that holds the
 * topic tags, to its fields by id. unbind clears those fields and marks the binding as released,
 * and a second call throws. Clicks are not wired here; the fragment attaches its own handlers to
 * the submit button and to each tag.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;

public class SummonChatOrderDialogFragment_ViewBinding implements Unbinder {
  private SummonChatOrderDialogFragment target;

  @UiThread
  public SummonChatOrderDialogFragment_ViewBinding(SummonChatOrderDialogFragment target,
      View source) {
    this.target = target;

    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.flexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexBoxLayout'", FlexboxLayout.class);
    target.tvFreeIntro = Utils.findRequiredViewAsType(source, R.id.tv_free_intro, "field 'tvFreeIntro'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target into a local variable and nulling the field first turns any repeated
    // unbind into an IllegalStateException.
    SummonChatOrderDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.flexBoxLayout = null;
    target.tvFreeIntro = null;
    target.tvSubmit = null;
    target.tvInputInfo = null;
  }
}
