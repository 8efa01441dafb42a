/*
 * Connects the intro dialog's title and content text views to its fields by id. The ids are taken
 * from library R classes, so the layout must contain views with those ids. unbind clears both
 * fields, and a second call throws.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

public class SummonIntroDialogFragment_ViewBinding implements Unbinder {
  private SummonIntroDialogFragment target;

  @UiThread
  public SummonIntroDialogFragment_ViewBinding(SummonIntroDialogFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummonIntroDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.title = null;
  }
}
