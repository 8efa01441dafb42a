/*
 * Binds the contact picker's cancel and finish labels, its RecyclerView and its SideBar to
 * GroupPickContactsActivity, and routes clicks on both labels to the activity's onViewClicked.
 * unbind nulls the fields and removes both listeners, and it throws if it is called a second time.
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

public class GroupPickContactsActivity_ViewBinding implements Unbinder {
  private GroupPickContactsActivity target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View tvTitleCancelView;

  private View tvTitleFinishView;

  @UiThread
  public GroupPickContactsActivity_ViewBinding(GroupPickContactsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the required lookup throw, and the description names both the field and
    // the click method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_title_cancel, "field 'tvTitleCancel' and method 'onViewClicked'");
    target.tvTitleCancel = Utils.castView(view, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    tvTitleCancelView = view;
    // The debouncing listener ignores a repeat tap while an earlier one is still being handled,
    // and then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_finish, "field 'tvTitleFinish' and method 'onViewClicked'");
    target.tvTitleFinish = Utils.castView(view, R.id.tv_title_finish, "field 'tvTitleFinish'", TextView.class);
    tvTitleFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the sidebar are bound as fields only and get no click listener here.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPickContactsActivity target = this.target;
    // The target is cleared before teardown, so calling unbind again fails fast instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCancel = null;
    target.tvTitleFinish = null;
    target.recycleView = null;
    target.sidebar = null;

    // Removing the listeners drops their captured reference to the activity.
    tvTitleCancelView.setOnClickListener(null);
    tvTitleCancelView = null;
    tvTitleFinishView.setOnClickListener(null);
    tvTitleFinishView = null;
  }
}
