/*
 * Binds the video RecyclerView of ClubOpenDayDialog and sends clicks on the close icon to its
 * onClick. Only the close view is kept here, because it alone has a listener to detach on unbind.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class ClubOpenDayDialog_ViewBinding implements Unbinder {
  private ClubOpenDayDialog target;

  private View closeView;

  @UiThread
  public ClubOpenDayDialog_ViewBinding(final ClubOpenDayDialog target, View source) {
    this.target = target;

    View view;
    target.recycleViewVideo = Utils.findRequiredViewAsType(source, R.id.rv_open_day_video, "field 'recycleViewVideo'", RecyclerView.class);
    // The close icon is looked up but not stored in a dialog field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_open_day_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubOpenDayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewVideo = null;

    // Removing the listener stops the close icon from holding the dialog through the click
    // callback.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
