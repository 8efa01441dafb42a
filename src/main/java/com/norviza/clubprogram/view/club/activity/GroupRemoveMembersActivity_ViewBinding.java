/*
 * Binds the remove-members screen's title buttons, list and letter side bar into a
 * GroupRemoveMembersActivity, then undoes that on unbind. The constructor finds four required
 * views in source and stores them in the target's fields. Clicks on the cancel and finish title
 * views go to target.onViewClicked through debouncing listeners. Those two views are also kept
 * here, so unbind can detach their listeners after clearing the target's fields. unbind works
 * once: it nulls target, so a second call throws IllegalStateException.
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

public class GroupRemoveMembersActivity_ViewBinding implements Unbinder {
  private GroupRemoveMembersActivity target;

  /**
   * Kept apart from target.tvTitleCancel so unbind can remove the click listener after the
   * target's field is already nulled.
   */
  private View titleCancelView;

  private View titleFinishView;

  @UiThread
  public GroupRemoveMembersActivity_ViewBinding(final GroupRemoveMembersActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_title_cancel, "field 'tvTitleCancel' and method 'onViewClicked'");
    target.tvTitleCancel = Utils.castView(view, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    titleCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_finish, "field 'tvTitleFinish' and method 'onViewClicked'");
    target.tvTitleFinish = Utils.castView(view, R.id.tv_title_finish, "field 'tvTitleFinish'", TextView.class);
    titleFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fails if the view is missing or is not a RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRemoveMembersActivity target = this.target;
    // target is nulled on the first call, so any repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCancel = null;
    target.tvTitleFinish = null;
    target.recycleView = null;
    target.sidebar = null;

    // Detaching the listeners drops the inner classes' hold on the activity.
    titleCancelView.setOnClickListener(null);
    titleCancelView = null;
    titleFinishView.setOnClickListener(null);
    titleFinishView = null;
  }
}
