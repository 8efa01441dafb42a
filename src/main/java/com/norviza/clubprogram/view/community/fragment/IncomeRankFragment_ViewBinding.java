/*
 * Connects an IncomeRankFragment to sixteen views in its layout and releases them again. The
 * constructor finds each view by resource id in the given root, requiring it to exist with the
 * stated class, and writes it into the fragment's package-visible field of the same name. unbind()
 * nulls all of those fields, so the fragment keeps no view references afterward.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.AvatarFrameView;

public class IncomeRankFragment_ViewBinding implements Unbinder {
  private IncomeRankFragment target;

  /**
   * Until this runs, the fragment's view fields are null, so code that reads them, such as
   * initView, depends on it having run.
   */
  @UiThread
  public IncomeRankFragment_ViewBinding(IncomeRankFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here, with the quoted field name in the
    // message, rather than later inside the fragment.
    target.rankDescTv = Utils.findRequiredViewAsType(source, R.id.rankDescTv, "field 'rankDescTv'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.todayTv, "field 'todayTv'", TextView.class);
    target.yesterdayTv = Utils.findRequiredViewAsType(source, R.id.yesterdayTv, "field 'yesterdayTv'", TextView.class);
    target.rankNumTv = Utils.findRequiredViewAsType(source, R.id.rankNumTv, "field 'rankNumTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
    target.currentNumTv = Utils.findRequiredViewAsType(source, R.id.currentNumTv, "field 'currentNumTv'", TextView.class);
    target.myInfoLayout = Utils.findRequiredViewAsType(source, R.id.my_info_layout, "field 'myInfoLayout'", FrameLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.top_title_layout, "field 'topTitleLayout'", LinearLayout.class);
    target.avatarFrameView = Utils.findRequiredViewAsType(source, R.id.avatarFrameView, "field 'avatarFrameView'", AvatarFrameView.class);
    target.ruleImg = Utils.findRequiredViewAsType(source, R.id.rule_img, "field 'ruleImg'", ImageView.class);
    target.helperImg = Utils.findRequiredViewAsType(source, R.id.helper_img, "field 'helperImg'", ImageView.class);
    target.recycleViewTab = Utils.findRequiredViewAsType(source, R.id.recycle_view_tab, "field 'recycleViewTab'", RecyclerView.class);
    target.gameTitleImg = Utils.findRequiredViewAsType(source, R.id.game_title_img, "field 'gameTitleImg'", ImageView.class);
    target.otherTitleLayout = Utils.findRequiredViewAsType(source, R.id.other_title_layout, "field 'otherTitleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeRankFragment target = this.target;
    // Because target is cleared first, a second unbind() throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that touches these fields, such as a presenter callback
    // reaching updateRankView, would meet null.
    target.rankDescTv = null;
    target.recycleView = null;
    target.todayTv = null;
    target.yesterdayTv = null;
    target.rankNumTv = null;
    target.valueTv = null;
    target.currentNumTv = null;
    target.myInfoLayout = null;
    target.topLayout = null;
    target.topTitleLayout = null;
    target.avatarFrameView = null;
    target.ruleImg = null;
    target.helperImg = null;
    target.recycleViewTab = null;
    target.gameTitleImg = null;
    target.otherTitleLayout = null;
  }
}
