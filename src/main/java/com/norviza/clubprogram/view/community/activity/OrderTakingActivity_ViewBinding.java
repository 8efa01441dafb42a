/*
 * Connects each view field of OrderTakingActivity to its view in the given layout and routes seven
 * clickable views to its onViewClicked handler. The constructor looks up every view through Butter
 * Knife's Utils, which throws when a view is missing or of the wrong type. It also keeps the
 * clickable views in its own fields. unbind later clears both the activity's fields and those
 * listeners. It may run only once, because it nulls its target and throws on a second call.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easeui.widget.EaseExpandGridView;
import com.norviza.clubprogram.widget.SwitchButton;
import com.umeng.cconfig.R;

public class OrderTakingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where null marks the bindings as already released.
   */
  private OrderTakingActivity target;

  /**
   * The seven click targets are kept here so unbind can detach their listeners. This includes
   * back, switch and skip, which have no field in the activity.
   */
  private View viewReport;

  private View viewOrderRefresh;

  private View viewComment;

  private View viewUserCharm;

  private View viewBack;

  private View viewSwitchOrder;

  private View viewSkip;

  @UiThread
  public OrderTakingActivity_ViewBinding(final OrderTakingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is looked up, cast into the activity's field
    // where one exists, stored here, and then given a listener.
    View view;
    target.switchCloseOrder = Utils
        .findRequiredViewAsType(source, 2131297401, "field 'switchCloseOrder'",
            SwitchButton.class);
    target.tvTakingRemainCount = Utils
        .findRequiredViewAsType(source, 2131297888, "field 'tvTakingRemainCount'",
            TextView.class);
    target.layoutAvatar = Utils
        .findRequiredViewAsType(source, 2131296887, "field 'layoutAvatar'",
            FrameLayout.class);
    target.ivAvatar = Utils
        .findRequiredViewAsType(source, 2131296722, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131297750, "field 'tvName'", TextView.class);
    // The description string names the field and method, and it appears in the exception if the
    // view is absent.
    view = Utils.findRequiredView(source, 2131297847, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, 2131297847, "field 'tvReport'", TextView.class);
    viewReport = view;
    // Every listener forwards to the same onViewClicked, which separates the views by id.
    // DebouncingOnClickListener ignores a further click that arrives before the first one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTopic = Utils.findRequiredViewAsType(source, 2131297916, "field 'tvTopic'", TextView.class);
    target.tvContent = Utils
        .findRequiredViewAsType(source, 2131297597, "field 'tvContent'", TextView.class);
    target.gridView = Utils
        .findRequiredViewAsType(source, 2131296631, "field 'gridView'", EaseExpandGridView.class);
    target.scrollView = Utils
        .findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, 2131297611, "field 'tvDesc'", TextView.class);
    target.layoutOrderFunction = Utils
        .findRequiredViewAsType(source, 2131296973, "field 'layoutOrderFunction'",
            RelativeLayout.class);
    target.layoutDesc = Utils
        .findRequiredViewAsType(source, 2131296917, "field 'layoutDesc'", LinearLayout.class);
    target.layoutNoOrder = Utils
        .findRequiredViewAsType(source, 2131296968, "field 'layoutNoOrder'",
            RelativeLayout.class);
    target.tvNoOrderDesc = Utils
        .findRequiredViewAsType(source, 2131297771, "field 'tvNoOrderDesc'", TextView.class);
    view = Utils
        .findRequiredView(source, 2131297780, "field 'tvOrderRefresh' and method 'onViewClicked'");
    target.tvOrderRefresh = Utils.castView(view, 2131297780, "field 'tvOrderRefresh'", TextView.class);
    viewOrderRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297587, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, 2131297587, "field 'tvComment'", TextView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297020, "field 'layoutUserCharm' and method 'onViewClicked'");
    target.layoutUserCharm = Utils.castView(view, 2131297020, "field 'layoutUserCharm'", FrameLayout.class);
    viewUserCharm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVipIcon = Utils.findRequiredViewAsType(source, 2131296855, "field 'ivVipIcon'", ImageView.class);
    target.layoutUserVip = Utils
        .findRequiredViewAsType(source, R.id.layout_diamond, "field 'layoutUserVip'", FrameLayout.class);
    target.tvLocation = Utils
        .findRequiredViewAsType(source, 2131297730, "field 'tvLocation'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.game_chat_switch, "field 'tvAge'", TextView.class);
    target.tvProfession = Utils
        .findRequiredViewAsType(source, 2131297821, "field 'tvProfession'", TextView.class);
    // The back, switch and skip views bind only the click method, so they are held solely in this
    // class's fields.
    view = Utils.findRequiredView(source, 2131297281, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297989, "method 'onViewClicked'");
    viewSwitchOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297690, "method 'onViewClicked'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the activity's view fields first, then removes each stored listener, so the views stop
   * calling into the activity after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderTakingActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.switchCloseOrder = null;
    target.tvTakingRemainCount = null;
    target.layoutAvatar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvReport = null;
    target.tvTopic = null;
    target.tvContent = null;
    target.gridView = null;
    target.scrollView = null;
    target.tvDesc = null;
    target.layoutOrderFunction = null;
    target.layoutDesc = null;
    target.layoutNoOrder = null;
    target.tvNoOrderDesc = null;
    target.tvOrderRefresh = null;
    target.tvComment = null;
    target.layoutUserCharm = null;
    target.ivVipIcon = null;
    target.layoutUserVip = null;
    target.tvLocation = null;
    target.tvAge = null;
    target.tvProfession = null;

    viewReport.setOnClickListener(null);
    viewReport = null;
    viewOrderRefresh.setOnClickListener(null);
    viewOrderRefresh = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewUserCharm.setOnClickListener(null);
    viewUserCharm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSwitchOrder.setOnClickListener(null);
    viewSwitchOrder = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
