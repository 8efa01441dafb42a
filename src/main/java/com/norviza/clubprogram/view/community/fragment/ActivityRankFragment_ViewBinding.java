/*
 * Connects ActivityRankFragment to its inflated layout. The constructor looks up each required
 * view and assigns it to the matching fragment field, then wires a debounced click on the rules
 * text to onViewClicked. unbind reverses all of this exactly once.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ActivityRankFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings are already cleared.
   */
  private ActivityRankFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View rulesView;

  @UiThread
  public ActivityRankFragment_ViewBinding(final ActivityRankFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or of the wrong type; the quoted text names the field in the
    // error message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'ivRank2'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.tvIncome2 = Utils.findRequiredViewAsType(source, R.id.tv_income_2, "field 'tvIncome2'", TextView.class);
    target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'ivRank1'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.tvIncome1 = Utils.findRequiredViewAsType(source, R.id.tv_income_1, "field 'tvIncome1'", TextView.class);
    target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'ivRank3'", ImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    target.tvIncome3 = Utils.findRequiredViewAsType(source, R.id.tv_income_3, "field 'tvIncome3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_race_rules, "method 'onViewClicked'");
    rulesView = view;
    // Butter Knife's debouncing listener ignores a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRankFragment target = this.target;
    // Calling unbind a second time fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeLayout = null;
    target.ivGameIcon = null;
    target.ivRank2 = null;
    target.tvName2 = null;
    target.tvIncome2 = null;
    target.ivRank1 = null;
    target.tvName1 = null;
    target.tvIncome1 = null;
    target.ivRank3 = null;
    target.tvName3 = null;
    target.tvIncome3 = null;

    // Detaching the listener stops the rules view from holding a reference to the fragment.
    rulesView.setOnClickListener(null);
    rulesView = null;
  }
}
