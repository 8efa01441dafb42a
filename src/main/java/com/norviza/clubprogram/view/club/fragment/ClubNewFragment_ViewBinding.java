/*
 * Binds the fragment's annotated fields to views in the given layout and routes clicks on four
 * views to onViewClicked, then undoes both in unbind. Each lookup fails if the id is absent or the
 * view has the wrong type. The four clickable views are also kept in this class, so unbind can
 * remove their listeners after the fragment's fields are nulled.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.stx.xmarqueeview.XMarqueeView;

public class ClubNewFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind uses this to detect bindings already cleared.
   */
  private ClubNewFragment target;
  /**
   * Held separately because target.ivAppearanceCard is nulled before the listener is removed; the
   * same holds for the next three fields.
   */
  private View viewAppearanceCard;
  private View viewGirlJoin;
  private View viewBoyStatus;
  private View viewGirlExperienceOpen;

  @UiThread
  public ClubNewFragment_ViewBinding(ClubNewFragment target, View source) {
    this.target = target;

    View view;
    target.tvNameClub = Utils.findRequiredViewAsType(source, R.id.tv_name_club, "field 'tvNameClub'", TextView.class);
    target.ivClubBadge = Utils.findRequiredViewAsType(source, R.id.iv_club_badge, "field 'ivClubBadge'", ImageView.class);
    // The view is found once and used both as the field and as the click source; the description
    // string appears in the error when it is missing.
    view = Utils.findRequiredView(source, R.id.iv_appearance_card, "field 'ivAppearanceCard' and method 'onViewClicked'");
    target.ivAppearanceCard = Utils.castView(view, R.id.iv_appearance_card, "field 'ivAppearanceCard'", ImageView.class);
    viewAppearanceCard = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClubTip = Utils.findRequiredViewAsType(source, R.id.tv_club_tip, "field 'tvClubTip'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llVideoLook = Utils.findRequiredViewAsType(source, R.id.ll_video_look, "field 'llVideoLook'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_girl_join, "field 'tvGirlJoin' and method 'onViewClicked'");
    target.tvGirlJoin = Utils.castView(view, R.id.tv_girl_join, "field 'tvGirlJoin'", TextView.class);
    viewGirlJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_status, "field 'tvBoyStatus' and method 'onViewClicked'");
    target.tvBoyStatus = Utils.castView(view, R.id.tv_boy_status, "field 'tvBoyStatus'", TextView.class);
    viewBoyStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.recycleViewVideo = Utils.findRequiredViewAsType(source, R.id.recycle_view_video, "field 'recycleViewVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_girl_experience_open, "field 'tvGirlExperienceOpen' and method 'onViewClicked'");
    target.tvGirlExperienceOpen = Utils.castView(view, R.id.tv_girl_experience_open, "field 'tvGirlExperienceOpen'", TextView.class);
    viewGirlExperienceOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clubVideoMarquee = Utils.findRequiredViewAsType(source, R.id.club_video_marquee, "field 'clubVideoMarquee'", XMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubNewFragment target = this.target;
    // unbind works only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameClub = null;
    target.ivClubBadge = null;
    target.ivAppearanceCard = null;
    target.tvClubTip = null;
    target.llTitle = null;
    target.llVideoLook = null;
    target.tvGirlJoin = null;
    target.tvBoyStatus = null;
    target.llBottomButton = null;
    target.recycleViewVideo = null;
    target.tvGirlExperienceOpen = null;
    target.clubVideoMarquee = null;

    // Removing the listeners ends each view's reference to the fragment through its click handler.
    viewAppearanceCard.setOnClickListener(null);
    viewAppearanceCard = null;
    viewGirlJoin.setOnClickListener(null);
    viewGirlJoin = null;
    viewBoyStatus.setOnClickListener(null);
    viewBoyStatus = null;
    viewGirlExperienceOpen.setOnClickListener(null);
    viewGirlExperienceOpen = null;
  }
}
