/*
 * Binds the list activity's recycler view and unread-count text view by id into its fields. unbind
 * sets both fields back to null and clears the target, so calling unbind a second time throws.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CommodityReceivedListActivity_ViewBinding implements Unbinder {
    private CommodityReceivedListActivity target;

    @UiThread
    public CommodityReceivedListActivity_ViewBinding(CommodityReceivedListActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvMyReceivedOrderUnread = Utils.findRequiredViewAsType(source, R.id.tv_my_received_order_unread, "field 'tvMyReceivedOrderUnread'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityReceivedListActivity target = this.target;
        // The target is null only after an earlier unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.tvMyReceivedOrderUnread = null;
    }
}
