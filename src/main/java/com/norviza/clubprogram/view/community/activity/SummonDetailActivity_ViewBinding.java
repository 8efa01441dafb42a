/*
 * Connects SummonDetailActivity's view fields and click handler to its inflated layout. The
 * constructor finds each required view by id, stores it in the matching field of target and sends
 * clicks on tv_right and rl_back to onViewClicked through debouncing listeners. unbind clears
 * those fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;

public class SummonDetailActivity_ViewBinding implements Unbinder {
  private SummonDetailActivity target;

  /**
   * Kept only so that unbind can detach the back button's listener.
   */
  private View rlBackView;

  private View tvRightView;

  @UiThread
  public SummonDetailActivity_ViewBinding(final SummonDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivSummonAnimation = Utils.findRequiredViewAsType(source, R.id.iv_summon_animation, "field 'ivSummonAnimation'", LottieAnimationView.class);
    target.tvGirlCount = Utils.findRequiredViewAsType(source, R.id.tv_girl_count, "field 'tvGirlCount'", TextView.class);
    target.tvSummonContent = Utils.findRequiredViewAsType(source, R.id.tv_summon_content, "field 'tvSummonContent'", TextView.class);
    // tv_right is both a field and a click source, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.layoutSummonGoing = Utils.findRequiredViewAsType(source, R.id.layout_summon_going, "field 'layoutSummonGoing'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.layoutSummonDone = Utils.findRequiredViewAsType(source, R.id.layout_summon_done, "field 'layoutSummonDone'", RelativeLayout.class);
    target.tvDoneTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_done_time_desc, "field 'tvDoneTimeDesc'", TextView.class);
    // rl_back has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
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
    SummonDetailActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSummonAnimation = null;
    target.tvGirlCount = null;
    target.tvSummonContent = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.layoutSummonGoing = null;
    target.recycleView = null;
    target.layoutSummonDone = null;
    target.tvDoneTimeDesc = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
