/*
 * Looks up by id the six views KTVFragment uses, inside the given root view, and stores them in
 * its fields; unbind clears them.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class KTVFragment_ViewBinding implements Unbinder {
  private KTVFragment target;

  @UiThread
  public KTVFragment_ViewBinding(KTVFragment target, View source) {
    this.target = target;

    target.applySingerView = Utils.findRequiredViewAsType(source, R.id.applySingerView, "field 'applySingerView'", LinearLayout.class);
    target.singerStatusTv = Utils.findRequiredViewAsType(source, R.id.singerStatusTv, "field 'singerStatusTv'", TextView.class);
    target.ktvTalentTv = Utils.findRequiredViewAsType(source, R.id.ktvTalentTv, "field 'ktvTalentTv'", TextView.class);
    target.ktvDynamicTv = Utils.findRequiredViewAsType(source, R.id.ktvDynamicTv, "field 'ktvDynamicTv'", TextView.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.maskLayout, "field 'maskLayout'", FrameLayout.class);
    target.failedReasonTV = Utils.findRequiredViewAsType(source, R.id.failedReasonTV, "field 'failedReasonTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVFragment target = this.target;
    // A second unbind throws IllegalStateException because the first one nulls target; afterwards
    // all six view fields are null, so the fragment must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applySingerView = null;
    target.singerStatusTv = null;
    target.ktvTalentTv = null;
    target.ktvDynamicTv = null;
    target.maskLayout = null;
    target.failedReasonTV = null;
  }
}
