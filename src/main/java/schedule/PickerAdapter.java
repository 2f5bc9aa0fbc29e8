/*
 * Backs a wheel picker with a list: the item count and each item come straight from that list.
 */
package schedule;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

/** Shows a list's items on a picker wheel. */
public final class PickerAdapter<T> implements WheelAdapter<T> {
    public final ArrayList<T> items;
    public final int length;

    public PickerAdapter(ArrayList<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // The index must lie within the list, or ArrayList throws.
        return items.get(index);
    }
}
