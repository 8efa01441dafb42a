/*
 * Binds PubMessageFragment's three view fields from the root view and routes clicks on that root
 * view to onViewClicked; unbind clears the fields and the click listener.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;

public class PubMessageFragment_ViewBinding implements Unbinder {
  private PubMessageFragment target;
  private View view;

  @UiThread
  public PubMessageFragment_ViewBinding(PubMessageFragment target, View source) {
    this.target = target;

    target.pubConversationListView = Utils.findRequiredViewAsType(source, R.id.chat_list_recycle_view, "field 'pubConversationListView'", EaseConversationList.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    // The listener is set on the whole root view, so any click that reaches it goes to
    // onViewClicked.
    view = source;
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
    PubMessageFragment target = this.target;
    // A second unbind throws, because the target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.pubConversationListView = null;
    target.swipeLayout = null;
    target.layoutNoData = null;

    view.setOnClickListener(null);
    view = null;
  }
}
