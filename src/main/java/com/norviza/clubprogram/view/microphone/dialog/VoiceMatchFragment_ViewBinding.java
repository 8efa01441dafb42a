/*
 * Routes btn_close clicks on a VoiceMatchFragment view to its onViewClicked through a debouncing
 * listener. Unbind detaches that listener.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class VoiceMatchFragment_ViewBinding implements Unbinder {
  private VoiceMatchFragment target;

  /**
   * Kept so unbind can clear the button's listener.
   */
  private View viewClose;

  @UiThread
  public VoiceMatchFragment_ViewBinding(final VoiceMatchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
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
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
