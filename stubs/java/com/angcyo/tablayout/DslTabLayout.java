// Stands in for com.angcyo.tablayout.DslTabLayout (angcyo's DslTabLayout, not served on Maven Central).
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child view is one tab. Tapping a tab selects it and tells the pager
 * delegate; the pager's own page changes are reported back through h/i/j so that the selected
 * tab follows the pager.
 */
public class DslTabLayout extends LinearLayout {

    private ViewPagerDelegate delegate;
    private int currentIndex = -1;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v)));
        if (currentIndex < 0) {
            select(0);
        }
    }

    /** Joins the tabs to a pager: the tab the pager shows is selected. */
    public void setupViewPager(ViewPagerDelegate delegate) {
        this.delegate = delegate;
        select(delegate.onGetCurrentItem());
    }

    /** Selects the tab at index and has the pager show its page. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int from = currentIndex;
        select(index);
        if (delegate != null && from != index) {
            delegate.onSetCurrentItem(from, index);
        }
    }

    public int getCurrentItemIndex() {
        return currentIndex;
    }

    /** The pager's scroll state changed (onPageScrollStateChanged). */
    public void h(int state) {
    }

    /** The pager scrolled (onPageScrolled). */
    public void i(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** The pager selected a page (onPageSelected): the tab follows. */
    public void j(int position) {
        select(position);
    }

    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
