/*
 * Binds SummonActivity's text box, tag area, image and text views by id from the given root view,
 * and routes taps on the summon button to onViewClicked. unbind nulls those fields and removes the
 * listener. It may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;

public class SummonActivity_ViewBinding implements Unbinder {
  private SummonActivity target;

  private View viewSummon;

  @UiThread
  public SummonActivity_ViewBinding(final SummonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup must find its id in the layout with the expected type, or the binding fails
    // before the activity can use a null field.
    target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
    target.flexLayoutTopic = Utils.findRequiredViewAsType(source, R.id.flex_layout_topic, "field 'flexLayoutTopic'", FlexboxLayout.class);
    target.ivSummon = Utils.findRequiredViewAsType(source, R.id.iv_summon, "field 'ivSummon'", ImageView.class);
    target.tvSummon = Utils.findRequiredViewAsType(source, R.id.tv_summon, "field 'tvSummon'", TextView.class);
    target.ivFreeNotice = Utils.findRequiredViewAsType(source, R.id.iv_free_notice, "field 'ivFreeNotice'", TextView.class);
    target.tvSummonFree = Utils.findRequiredViewAsType(source, R.id.tv_summon_free, "field 'tvSummonFree'", TextView.class);
    // The summon button has no field, so the view is kept only to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_summon, "method 'onViewClicked'");
    viewSummon = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a fast double tap sends
    // one summon request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check instead of touching
    // views that were already released.
    this.target = null;

    target.etDynamicContent = null;
    target.flexLayoutTopic = null;
    target.ivSummon = null;
    target.tvSummon = null;
    target.ivFreeNotice = null;
    target.tvSummonFree = null;

    viewSummon.setOnClickListener(null);
    viewSummon = null;
  }
}
