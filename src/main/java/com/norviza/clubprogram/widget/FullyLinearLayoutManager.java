/*
 * Turns off vertical scrolling in the RecyclerView it manages, so scroll gestures go to the
 * enclosing page.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a list inside a scrolling page: the list takes the height of
 * all its rows and leaves scrolling to the page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
