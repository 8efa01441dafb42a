/*
 * Wraps a list as wheel items: the count is the list size, and an index outside 0 to size-1 yields
 * an empty string instead of throwing.
 */
package adapter;

import java.util.List;

/**
 * The items of a WheelView, taken from a list; the wheel shows each item's toString().
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }
}
