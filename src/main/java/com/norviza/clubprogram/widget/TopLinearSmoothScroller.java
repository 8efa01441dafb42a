/*
 * A RecyclerView smooth scroller that lines up the target item's start edge with the list's start
 * edge on both axes, so the target lands at the top of a vertical list or at the start of a
 * horizontal one.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** A smooth scroller that brings the target row to the top of the list rather than just into view. */
public class TopLinearSmoothScroller extends LinearSmoothScroller {

    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
