/*
 * Binds the member picker's list, side bar, title and cancel button into a PickAtUserActivity, and
 * sends clicks on the cancel and finish title views to target.onViewClicked. The finish view gets
 * a listener but no target field. unbind therefore nulls four target fields but clears listeners
 * on two views, both kept here. After the first unbind, target is null, and a second call throws
 * IllegalStateException.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.SideBar;

public class PickAtUserActivity_ViewBinding implements Unbinder {
  private PickAtUserActivity target;

  /**
   * Kept so its listener can be removed after target.tvTitleCancel is nulled.
   */
  private View titleCancelView;

  private View titleFinishView;

  @UiThread
  public PickAtUserActivity_ViewBinding(final PickAtUserActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_cancel, "field 'tvTitleCancel' and method 'onViewClicked'");
    target.tvTitleCancel = Utils.castView(view, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    titleCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the method is bound, so a missing tv_title_finish still fails here, but no cast or
    // field assignment follows.
    view = Utils.findRequiredView(source, R.id.tv_title_finish, "method 'onViewClicked'");
    titleFinishView = view;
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
    PickAtUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.sidebar = null;
    target.tvTitle = null;
    target.tvTitleCancel = null;

    // The finish view is reached only through this field, since the activity holds no reference to
    // it.
    titleCancelView.setOnClickListener(null);
    titleCancelView = null;
    titleFinishView.setOnClickListener(null);
    titleFinishView = null;
  }
}
