/*
 * Connects AtClubDialogFragment's annotated views to its layout and routes the four option rows to
 * onViewClicked. The constructor looks up each view by id, casts the text rows, keeps a private
 * reference to each clickable view and gives it a debouncing listener. The two divider lines are
 * plain views stored without a cast. unbind may run only once; it nulls the fragment's six fields
 * and removes all four listeners through the private references.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AtClubDialogFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, and used to reject a second unbind.
     */
    private AtClubDialogFragment target;
    private View viewTvAt;
    private View viewTvGift;
    private View viewTvBlock;
    private View viewTvCancel;

    @UiThread
    public AtClubDialogFragment_ViewBinding(final AtClubDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing id raises an error that names the field and handler from this description.
        view = Utils.findRequiredView(source, R.id.tv_at, "field 'tvAt' and method 'onViewClicked'");
        target.tvAt = Utils.castView(view, R.id.tv_at, "field 'tvAt'", TextView.class);
        viewTvAt = view;
        // Each listener forwards the tapped view so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Dividers need no cast, so the View from findRequiredView is stored directly.
        target.viewLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'viewLineOne'");
        view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onViewClicked'");
        target.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
        viewTvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
        view = Utils.findRequiredView(source, R.id.tv_block, "field 'tvBlock' and method 'onViewClicked'");
        target.tvBlock = Utils.castView(view, R.id.tv_block, "field 'tvBlock'", TextView.class);
        viewTvBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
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
        AtClubDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAt = null;
        target.viewLineOne = null;
        target.tvGift = null;
        target.viewLineTwo = null;
        target.tvBlock = null;
        target.tvCancel = null;

        // Detaching the listeners drops the anonymous classes' reference to the fragment, which
        // they captured through target.
        viewTvAt.setOnClickListener(null);
        viewTvAt = null;
        viewTvGift.setOnClickListener(null);
        viewTvGift = null;
        viewTvBlock.setOnClickListener(null);
        viewTvBlock = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
