/*
 * Connects CommodityOrderListActivity's list, message-count badge and swipe-refresh container to
 * views found by id in a given root view, and clears those fields on unbind. The constructor must
 * run first; unbind may run only once afterwards. No click handlers are attached, so unbind only
 * nulls fields.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CommodityOrderListActivity_ViewBinding implements Unbinder {

    private CommodityOrderListActivity target;

    @UiThread
    public CommodityOrderListActivity_ViewBinding(CommodityOrderListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // flMessageCount is bound as a plain View with no type cast, so any view type with this id
        // fits.
        target.flMessageCount = Utils.findRequiredView(source, R.id.fl_message_count, "field 'flMessageCount'");
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
        target.swipeLayoutCommodity = Utils.findRequiredViewAsType(source, R.id.swipe_layout_commodity, "field 'swipeLayoutCommodity'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityOrderListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.flMessageCount = null;
        target.tvMessageCount = null;
        target.swipeLayoutCommodity = null;
    }
}
