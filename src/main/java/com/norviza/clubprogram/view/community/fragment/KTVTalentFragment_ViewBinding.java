/*
 * Binds the fragment's recycler view, refresh layout and empty-state layout from the inflated view
 * by id and clears them again. findRequiredViewAsType fails if a view is missing or has the wrong
 * type. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class KTVTalentFragment_ViewBinding implements Unbinder {
    private KTVTalentFragment target;

    @UiThread
    public KTVTalentFragment_ViewBinding(KTVTalentFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(view, R.id.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KTVTalentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind throw instead of
        // running twice.
        this.target = null;
        target.recyclerView = null;
        target.swipeLayout = null;
        target.noDataLayout = null;
    }
}
