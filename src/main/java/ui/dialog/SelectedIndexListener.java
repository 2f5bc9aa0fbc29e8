/*
 * Picker selection listener that records the latest selected index in slot 0 of a shared array,
 * for a later confirm click to read.
 */
package ui.dialog;

import provider.ValueProvider;

public final class SelectedIndexListener implements ValueProvider {
    public final int[] values;

    public SelectedIndexListener(int[] values) {
        this.values = values;
    }

    @Override
    public void onItemSelected(int index) {
        // Each selection overwrites the previous one. The array must have at least one element.
        values[0] = index;
    }
}
