// Stands in for XMarqueeView (com.stx.xmarqueeview), not served by Maven Central.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A vertical marquee: it shows one row of its adapter at a time and flips to the next every few
 * seconds.
 */
public class XMarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL_MS = 3000;

    private XMarqueeViewAdapter<?> adapter;

    public XMarqueeView(Context context) {
        super(context);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::fill);
        fill();
    }

    private void fill() {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = adapter.onCreateView(this);
            adapter.onBindView(this, row, i);
            addView(row);
        }
        if (getChildCount() > 1) {
            setFlipInterval(FLIP_INTERVAL_MS);
            startFlipping();
        }
    }
}
