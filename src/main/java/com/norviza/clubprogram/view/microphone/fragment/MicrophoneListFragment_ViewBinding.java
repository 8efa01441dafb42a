/*
 * Binds the microphone list fragment's views: on construction it looks up the recycler view and
 * swipe-refresh layout in the source view and stores them on the fragment, and unbind clears those
 * fields and drops the fragment reference.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MicrophoneListFragment_ViewBinding implements Unbinder {
  private MicrophoneListFragment target;

  @UiThread
  public MicrophoneListFragment_ViewBinding(MicrophoneListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicrophoneListFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
