// Stands in for com.angcyo.tablayout.ViewPagerDelegate of angcyo's DslTabLayout (not served on Maven
// Central), under the shortened name its callers use.
package com.angcyo.tablayout;

/**
 * What a DslTabLayout drives: a(fromIndex, toIndex) selects a page (onSetCurrentItem), b() tells
 * the page now shown (onGetCurrentItem).
 */
public interface p_2 {

    void a(int fromIndex, int toIndex);

    int b();
}
