/*
 * Binds SkillDialogFragment's RecyclerView and balance TextView into its fields, and sends clicks
 * on iv_empty and tv_recharge to onViewClicked. Each lookup throws if the view is missing or, for
 * the typed fields, is of another class. unbind nulls the fragment's fields and both click
 * listeners, and throws if it is called a second time.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SkillDialogFragment_ViewBinding implements Unbinder {
  private SkillDialogFragment target;

  private View viewIvEmpty;

  private View viewTvRecharge;

  @UiThread
  public SkillDialogFragment_ViewBinding(final SkillDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvAssetDiamond = Utils.findRequiredViewAsType(source, R.id.tv_asset_diamond, "field 'tvAssetDiamond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_empty, "method 'onViewClicked'");
    viewIvEmpty = view;
    // The listener is debounced, so a quick second tap does not reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    viewTvRecharge = view;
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
    // The local copy keeps the fragment reachable after this.target is cleared, so its view fields
    // can still be nulled below.
    SkillDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tvAssetDiamond = null;

    viewIvEmpty.setOnClickListener(null);
    viewIvEmpty = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
  }
}
