/*
 * Binds a CommunityFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the fragment. It also attaches a debounced
 * click listener to four of those views, and every one of them calls the fragment's single
 * onViewClicked handler. The four clickable views are kept in this object's own fields so that
 * unbind can detach their listeners later. unbind clears every fragment field and listener, and
 * calling it a second time throws.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.NoScrollViewPager;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind, which sets this field to null and treats that null as
   * the marker that bindings are already cleared.
   */
  private CommunityFragment target;

  /**
   * These four View fields keep the raw click targets apart from the fragment's typed fields,
   * because unbind nulls the fragment's fields first and still needs these views to remove their
   * listeners.
   */
  private View ivPublishDynamicView;

  private View ivRankIconView;

  private View firstChargeLayoutView;

  private View imgCloseFirstChargeView;

  /**
   * Runs on the UI thread. Each findRequiredView call fails with an exception naming the described
   * field when the id is missing from source, and castView fails likewise when the view is of
   * another class.
   */
  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.lineRecommend = Utils.findRequiredViewAsType(source, R.id.line_recommend, "field 'lineRecommend'", TextView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.layoutKTV = Utils.findRequiredViewAsType(source, R.id.layout_ktv, "field 'layoutKTV'", LinearLayout.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.lineNew = Utils.findRequiredViewAsType(source, R.id.line_new, "field 'lineNew'", TextView.class);
    target.layoutNew = Utils.findRequiredViewAsType(source, R.id.layout_new, "field 'layoutNew'", LinearLayout.class);
    target.ivDynamicNotice = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_notice, "field 'ivDynamicNotice'", ImageView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.lineActivity = Utils.findRequiredViewAsType(source, R.id.line_activity, "field 'lineActivity'", TextView.class);
    target.layoutActivity = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'layoutActivity'", LinearLayout.class);
    // Each clickable view is fetched once as a plain View and then cast for the field, so the same
    // object both fills the fragment's field and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_publish_dynamic, "field 'ivPublishDynamic' and method 'onViewClicked'");
    target.ivPublishDynamic = Utils.castView(view, R.id.iv_publish_dynamic, "field 'ivPublishDynamic'", ImageView.class);
    ivPublishDynamicView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled, so
    // rapid taps reach onViewClicked once. p0 is the clicked view, and it is the only value
    // onViewClicked gets to tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank_icon, "field 'ivRankIcon' and method 'onViewClicked'");
    target.ivRankIcon = Utils.castView(view, R.id.iv_rank_icon, "field 'ivRankIcon'", ImageView.class);
    ivRankIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_charge_layout, "field 'firstChargeLayout' and method 'onViewClicked'");
    target.firstChargeLayout = Utils.castView(view, R.id.first_charge_layout, "field 'firstChargeLayout'", FrameLayout.class);
    firstChargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_first_charge, "field 'imgCloseFirstCharge' and method 'onViewClicked'");
    target.imgCloseFirstCharge = Utils.castView(view, R.id.img_close_first_charge, "field 'imgCloseFirstCharge'", ImageView.class);
    imgCloseFirstChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvKTV = Utils.findRequiredViewAsType(source, R.id.tv_ktv, "field 'tvKTV'", TextView.class);
    target.lineKTV = Utils.findRequiredViewAsType(source, R.id.line_ktv, "field 'lineKTV'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.lineVideo = Utils.findRequiredViewAsType(source, R.id.line_video, "field 'lineVideo'", TextView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
  }

  /**
   * Must be called at most once after construction.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment's views can still be
    // nulled below while this binding already counts as unbound.
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tvRecommend = null;
    target.lineRecommend = null;
    target.layoutRecommend = null;
    target.layoutKTV = null;
    target.tvNew = null;
    target.lineNew = null;
    target.layoutNew = null;
    target.ivDynamicNotice = null;
    target.tvActivity = null;
    target.lineActivity = null;
    target.layoutActivity = null;
    target.ivPublishDynamic = null;
    target.ivRankIcon = null;
    target.firstChargeLayout = null;
    target.imgCloseFirstCharge = null;
    target.tvCountDown = null;
    target.tvKTV = null;
    target.lineKTV = null;
    target.tvVideo = null;
    target.lineVideo = null;
    target.layoutVideo = null;

    // Listeners are removed after the fragment fields are cleared. The anonymous listeners capture
    // target, so while they stay attached to these layout views they keep the fragment reachable.
    ivPublishDynamicView.setOnClickListener(null);
    ivPublishDynamicView = null;
    ivRankIconView.setOnClickListener(null);
    ivRankIconView = null;
    firstChargeLayoutView.setOnClickListener(null);
    firstChargeLayoutView = null;
    imgCloseFirstChargeView.setOnClickListener(null);
    imgCloseFirstChargeView = null;
  }
}
