/*
 * Connects SkillFragment's rvSkill field to the RecyclerView with id rv_skill in the given root
 * view, and clears it again on unbind.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SkillFragment_ViewBinding implements Unbinder {
  private SkillFragment target;

  @UiThread
  public SkillFragment_ViewBinding(SkillFragment target, View source) {
    this.target = target;

    // Throws if rv_skill is missing from the root view or is not a RecyclerView.
    target.rvSkill = Utils.findRequiredViewAsType(source, R.id.rv_skill, "field 'rvSkill'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment target = this.target;
    // Clearing target before nulling the field makes a second unbind fail here rather than pass
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSkill = null;
  }
}
