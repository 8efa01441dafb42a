/*
 * Binds the microphone tab fragment's title bar, tab labels and underlines, view pager and accost
 * views to its fields, and clears them on unbind. Each view is looked up by id in source and cast
 * to its declared type. unbind nulls the same fields and then rejects any further call.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.NoScrollViewPager;

public class MicrophoneFragment_ViewBinding implements Unbinder {
  private MicrophoneFragment target;

  @UiThread
  public MicrophoneFragment_ViewBinding(MicrophoneFragment target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    // Both tab underline views are bound as TextView, so the layout must declare them as TextView
    // or a subclass.
    target.lineRecommend = Utils.findRequiredViewAsType(source, R.id.line_recommend, "field 'lineRecommend'", TextView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.lineNew = Utils.findRequiredViewAsType(source, R.id.line_new, "field 'lineNew'", TextView.class);
    target.layoutNew = Utils.findRequiredViewAsType(source, R.id.layout_new, "field 'layoutNew'", LinearLayout.class);
    // The layout must use the NoScrollViewPager class here, or the cast fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvAccostTime = Utils.findRequiredViewAsType(source, R.id.tv_accost_time, "field 'tvAccostTime'", TextView.class);
    target.tv_accost_type = Utils.findRequiredViewAsType(source, R.id.tv_accost_type, "field 'tv_accost_type'", TextView.class);
    target.llAccost = Utils.findRequiredViewAsType(source, R.id.ll_accost, "field 'llAccost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicrophoneFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.tvRecommend = null;
    target.lineRecommend = null;
    target.layoutRecommend = null;
    target.tvNew = null;
    target.lineNew = null;
    target.layoutNew = null;
    target.viewPager = null;
    // Once this is null, MicrophoneFragment.updateAccostCount returns early instead of setting the
    // text.
    target.tvAccostTime = null;
    target.tv_accost_type = null;
    target.llAccost = null;
  }
}
