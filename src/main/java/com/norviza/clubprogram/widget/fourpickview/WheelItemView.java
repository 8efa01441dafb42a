/*
 * A NumberPicker that holds a list of arbitrary items, shows each one by String.valueOf and maps
 * the picker's integer value back to the item.
 */
package com.norviza.clubprogram.widget.fourpickview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** One wheel of the address picker: a scrolling column of items, shown by their names. */
public class WheelItemView extends NumberPicker {

    private final List<Object> items = new ArrayList<>();

    public WheelItemView(Context context) {
        super(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus; with
        // wrapping off, the wheel stops at both ends.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows the items with the one at selected chosen; an empty list leaves the wheel blank. */
    public void setItems(List<?> newItems, int selected) {
        items.clear();
        items.addAll(newItems);
        // The displayed names are cleared before the range changes, so an older, shorter names
        // array is never read against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(items.get(i));
            }
            setDisplayedValues(names);
        }
        // The index is clamped into range: 5 with three items gives 2, and any value with no items
        // gives 0.
        setValue(Math.max(0, Math.min(selected, items.size() - 1)));
    }

    /** The chosen item, or null while the wheel is empty. */
    public Object getCurrentItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }
}
