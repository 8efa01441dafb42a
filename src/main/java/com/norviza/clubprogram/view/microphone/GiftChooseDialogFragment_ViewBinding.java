/*
 * Binds a GiftChooseDialogFragment to views found under a source view: four fields are looked up
 * by id and cast, and two clickable views send debounced clicks to the fragment's onViewClicked.
 * The binding keeps the fragment and both clickable views so that unbind can later null the fields
 * and detach the listeners. The constructor must run before unbind, which succeeds only once.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class GiftChooseDialogFragment_ViewBinding implements Unbinder {
    private GiftChooseDialogFragment target;
    private View firstClickableView;
    private View secondClickableView;

    @UiThread
    public GiftChooseDialogFragment_ViewBinding(final GiftChooseDialogFragment target, View source) {
        this.target = target;
        // The lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_View, "field 'recycleView'", RecyclerView.class);
        target.recyclerViewDot = Utils.findRequiredViewAsType(source, R.id.recyclerView_dot, "field 'recyclerViewDot'", RecyclerView.class);
        target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", RelativeLayout.class);
        target.tabTitleRcv = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitleRcv'", RecyclerView.class);
        // The clicked view is passed through, so one fragment handler serves both the background
        // and the confirm button.
        View view = Utils.findRequiredView(source, R.id.dialogBackgroundView, "method 'onViewClicked'");
        this.firstClickableView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        this.secondClickableView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftChooseDialogFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.recycleView = null;
            target.recyclerViewDot = null;
            target.layoutGift = null;
            target.tabTitleRcv = null;
            // Clearing the listeners stops the views from keeping the anonymous listeners, which
            // capture the fragment.
            this.firstClickableView.setOnClickListener(null);
            this.firstClickableView = null;
            this.secondClickableView.setOnClickListener(null);
            this.secondClickableView = null;
            return;
        }
        // A second unbind ends here, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
