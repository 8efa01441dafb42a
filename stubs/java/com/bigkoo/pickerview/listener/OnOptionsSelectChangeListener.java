// Stands in for Android-PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview), not served by Maven Central.
package com.bigkoo.pickerview.listener;

/** Told each time the wheels come to rest on other options. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
