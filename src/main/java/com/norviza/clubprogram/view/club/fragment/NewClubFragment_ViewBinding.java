/*
 * Binds the swipe layout and the club list that NewClubFragment uses from its inflated layout and
 * releases them again. The constructor looks both views up by id and assigns them to the target's
 * fields; unbind drops both references and the target itself.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class NewClubFragment_ViewBinding implements Unbinder {
  private NewClubFragment target;

  @UiThread
  public NewClubFragment_ViewBinding(NewClubFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClubFragment target = this.target;
    // Throws on a second unbind, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recycleView = null;
  }
}
