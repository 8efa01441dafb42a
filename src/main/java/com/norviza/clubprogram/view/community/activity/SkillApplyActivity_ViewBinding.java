/*
 * Binds SkillApplyActivity's views by id from the given root view and routes taps on the apply
 * button and the close icon to onViewClicked. unbind reverses this by nulling the fields and
 * removing the listeners. It may run only once per binding, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SkillApplyActivity_ViewBinding implements Unbinder {
  private SkillApplyActivity target;

  private View viewSkillApply;

  private View viewClose;

  @UiThread
  public SkillApplyActivity_ViewBinding(final SkillApplyActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.flButton = Utils.findRequiredViewAsType(source, R.id.fl_button, "field 'flButton'", FrameLayout.class);
    // The apply button is both a field and a click target, so one lookup serves both, while the
    // close icon only gets a listener.
    view = Utils.findRequiredView(source, R.id.btn_skill_apply, "field 'btnSkillApply' and method 'onViewClicked'");
    target.btnSkillApply = Utils.castView(view, R.id.btn_skill_apply, "field 'btnSkillApply'", ImageView.class);
    viewSkillApply = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above instead of
    // touching views that were already released.
    this.target = null;

    target.recycleView = null;
    target.flButton = null;
    target.btnSkillApply = null;

    viewSkillApply.setOnClickListener(null);
    viewSkillApply = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
