/*
 * Binds the activity's eight view fields by resource id from the given source view, and clears
 * them again on unbind. The constructor looks up each required view with its expected type. The
 * quoted field name labels the error raised when a view is missing or of the wrong type. unbind
 * may succeed only once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.imadapter.easecallkit.R;

public class SubmitGiftCustomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null marks the bindings as cleared.
   */
  private SubmitGiftCustomActivity target;

  @UiThread
  public SubmitGiftCustomActivity_ViewBinding(SubmitGiftCustomActivity target, View source) {
    this.target = target;

    // Any absent id fails here at bind time, so every field is set once the constructor returns.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.giftNameEd = Utils.findRequiredViewAsType(source, R.id.gift_name_ed, "field 'giftNameEd'", EditText.class);
    target.giftNameWordCount = Utils.findRequiredViewAsType(source, R.id.gift_name_word_count, "field 'giftNameWordCount'", TextView.class);
    target.giftDesEd = Utils.findRequiredViewAsType(source, R.id.gift_des_ed, "field 'giftDesEd'", EditText.class);
    target.giftDesWordCount = Utils.findRequiredViewAsType(source, R.id.gift_des_word_count, "field 'giftDesWordCount'", TextView.class);
    target.addGiftCustomImg = Utils.findRequiredViewAsType(source, R.id.add_gift_custom_img, "field 'addGiftCustomImg'", ImageView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.customPicContainer = Utils.findRequiredViewAsType(source, R.id.custom_pic_container, "field 'customPicContainer'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitGiftCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind stops at the check above.
    this.target = null;

    target.backTv = null;
    target.giftNameEd = null;
    target.giftNameWordCount = null;
    target.giftDesEd = null;
    target.giftDesWordCount = null;
    target.addGiftCustomImg = null;
    target.submitTv = null;
    target.customPicContainer = null;
  }
}
