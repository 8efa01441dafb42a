// Stands in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), not served by Maven Central.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen option of each column when the picker's submit is pressed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
