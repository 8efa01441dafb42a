/*
 * Binds OrderReplyListActivity's five view fields from a source view by id, and clears them again
 * on unbind. The constructor must run before the activity touches any of these fields. unbind
 * nulls both the stored target and the fields, so a second unbind call throws
 * IllegalStateException.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;

public class OrderReplyListActivity_ViewBinding implements Unbinder {
    private OrderReplyListActivity target;

    @UiThread
    public OrderReplyListActivity_ViewBinding(OrderReplyListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or its view has another type; the
        // quoted field name goes into that error message.
        target.conversationListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'",
                EaseConversationList.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'",
                LinearLayout.class);
        target.cleanImg = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'cleanImg'",
                ImageView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImg'",
                ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'",
                SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderReplyListActivity target = this.target;
        // Clearing target first is what makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationListView = null;
        target.layoutNoData = null;
        target.cleanImg = null;
        target.backImg = null;
        target.swipeLayout = null;
    }
}
