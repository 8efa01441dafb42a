/*
 * Connects LuckyBagDetailActivity to its layout: the constructor looks up each id in source,
 * checks the view's type and stores it in the activity's package-private field, and unbind sets
 * those fields back to null. The activity's listeners and presenter callbacks read these fields,
 * so they only work between construction and unbind.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class LuckyBagDetailActivity_ViewBinding implements Unbinder {
  private LuckyBagDetailActivity target;

  @UiThread
  public LuckyBagDetailActivity_ViewBinding(LuckyBagDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lucky_bag, "field 'recyclerView'", RecyclerView.class);
    target.luckyBagDescTv = Utils.findRequiredViewAsType(source, R.id.tv_lucky_bag_desc, "field 'luckyBagDescTv'", TextView.class);
    target.luckyBagBackgroundImg = Utils.findRequiredViewAsType(source, R.id.iv_lucky_bag_background, "field 'luckyBagBackgroundImg'", ImageView.class);
    target.luckyBagNameImg = Utils.findRequiredViewAsType(source, R.id.iv_lucky_bag_name, "field 'luckyBagNameImg'", ImageView.class);
    target.tipForLuckyBagTv = Utils.findRequiredViewAsType(source, R.id.tv_tip_for_lucky_bag, "field 'tipForLuckyBagTv'", TextView.class);
    target.userLuckyBagTabImg = Utils.findRequiredViewAsType(source, R.id.iv_user_lucky_bag_tab, "field 'userLuckyBagTabImg'", ImageView.class);
    target.fragmentTabImg = Utils.findRequiredViewAsType(source, R.id.iv_fragment_tab, "field 'fragmentTabImg'", ImageView.class);
    target.luckyBagTabImg = Utils.findRequiredViewAsType(source, R.id.iv_lucky_bag_tab, "field 'luckyBagTabImg'", ImageView.class);
    target.fragmentTopInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_fragment_top_info, "field 'fragmentTopInfoLayout'", FrameLayout.class);
    target.myFragmentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_count, "field 'myFragmentCountTv'", TextView.class);
    target.fragmentRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record, "field 'fragmentRecordTv'", TextView.class);
    target.luckyBagRuleImg = Utils.findRequiredViewAsType(source, R.id.iv_lucky_bag_rule, "field 'luckyBagRuleImg'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_lucky_bag, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The activity later casts this layout's background to GradientDrawable, so the layout must
    // give it such a background.
    target.layoutLuckyBagDetailContent = Utils.findRequiredViewAsType(source, R.id.layout_lucky_bag_detail_content, "field 'layoutLuckyBagDetailContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyBagDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, a listener or presenter callback that still reaches these fields gets
    // null.
    target.recyclerView = null;
    target.luckyBagDescTv = null;
    target.luckyBagBackgroundImg = null;
    target.luckyBagNameImg = null;
    target.tipForLuckyBagTv = null;
    target.userLuckyBagTabImg = null;
    target.fragmentTabImg = null;
    target.luckyBagTabImg = null;
    target.fragmentTopInfoLayout = null;
    target.myFragmentCountTv = null;
    target.fragmentRecordTv = null;
    target.luckyBagRuleImg = null;
    target.swipeLayout = null;
    target.layoutLuckyBagDetailContent = null;
  }
}
