// Stands in for com.angcyo.tablayout.ViewPagerDelegate of angcyo's DslTabLayout (not served on Maven
// Central).
package com.angcyo.tablayout;

/**
 * What a DslTabLayout drives: onSetCurrentItem(fromIndex, toIndex) selects a page, onGetCurrentItem()
 * tells the page now shown.
 */
public interface ViewPagerDelegate {

    void onSetCurrentItem(int fromIndex, int toIndex);

    int onGetCurrentItem();
}
