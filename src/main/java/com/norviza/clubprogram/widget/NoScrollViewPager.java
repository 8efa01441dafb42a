/*
 * Both touch handlers return false, so the pager neither intercepts nor consumes touches: swipes
 * reach the pages' children or pass through, and only code changes the page.
 */
package com.norviza.clubprogram.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: pages change only through setCurrentItem, which the screens call
 * from their tabs.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Jumps straight to the page: with swiping off, a smooth scroll across several pages would
     * only show pages the user did not pick.
     */
    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is overridden; the two-argument setCurrentItem still honours
        // a smooth scroll when a caller asks for it.
        super.setCurrentItem(item, false);
    }
}
