/*
 * Binds the commodity grid and its refresh layout of DressUpMallCommodityFragment from the source
 * view, and nulls both fields on unbind. Each lookup throws if the id is missing or has another
 * view type. A second unbind throws.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class DressUpMallCommodityFragment_ViewBinding implements Unbinder {
    private DressUpMallCommodityFragment target;

    @UiThread
    public DressUpMallCommodityFragment_ViewBinding(DressUpMallCommodityFragment target, View source) {
        // The target is kept so unbind can reach the same fragment later.
        this.target = target;

        target.recyclerViewCommodity = Utils.findRequiredViewAsType(source, R.id.recycler_view_commodity, "field 'recyclerViewCommodity'", RecyclerView.class);
        target.swipeLayoutCommodity = Utils.findRequiredViewAsType(source, R.id.swipe_layout_commodity, "field 'swipeLayoutCommodity'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DressUpMallCommodityFragment target = this.target;
        // A null target means this binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewCommodity = null;
        target.swipeLayoutCommodity = null;
    }
}
