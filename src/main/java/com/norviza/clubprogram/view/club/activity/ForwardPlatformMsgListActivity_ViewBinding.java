/*
 * Connects ForwardPlatformMsgListActivity to its layout. The constructor finds the list, the
 * empty-state layout and the swipe layout in the given root view by id, checks each view's type
 * and stores it in the activity's field. unbind clears those fields and the stored activity.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;

public class ForwardPlatformMsgListActivity_ViewBinding implements Unbinder {
  private ForwardPlatformMsgListActivity target;

  @UiThread
  public ForwardPlatformMsgListActivity_ViewBinding(ForwardPlatformMsgListActivity target,
      View source) {
    this.target = target;

    target.conversationListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'", EaseConversationList.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardPlatformMsgListActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationListView = null;
    target.layoutNoData = null;
    target.swipeLayout = null;
  }
}
