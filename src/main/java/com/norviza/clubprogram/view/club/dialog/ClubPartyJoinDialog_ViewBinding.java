/*
 * Looks up every bound view of ClubPartyJoinDialog, stores each one in the dialog's fields, and
 * routes clicks on the close icon and the report text to the dialog's onClick. Those two views are
 * also held here, so unbind can remove their listeners. unbind clears every field it set and
 * throws if called a second time.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class ClubPartyJoinDialog_ViewBinding implements Unbinder {
  private ClubPartyJoinDialog target;

  private View reportView;

  private View closeView;

  @UiThread
  public ClubPartyJoinDialog_ViewBinding(final ClubPartyJoinDialog target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View, so the same reference can be cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // Debouncing drops extra taps in the same frame, so a quick double tap closes or reports only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClick'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views take no clicks, so each is found and cast in one step. A missing id or a
    // wrong type throws here, with the field named in the message.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tvPartyDesc = Utils.findRequiredViewAsType(source, R.id.tv_party_desc, "field 'tvPartyDesc'", TextView.class);
    target.layoutPartyDesc = Utils.findRequiredViewAsType(source, R.id.layout_party_desc, "field 'layoutPartyDesc'", LinearLayout.class);
    target.tvPartyNotice = Utils.findRequiredViewAsType(source, R.id.tv_party_notice, "field 'tvPartyNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubPartyJoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvReport = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvAward = null;
    target.tvPartyDesc = null;
    target.layoutPartyDesc = null;
    target.tvPartyNotice = null;

    // Listeners are removed after the fields are nulled, which still works because closeView and
    // reportView keep the views reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
