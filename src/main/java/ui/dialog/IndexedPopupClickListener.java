/*
 * Confirm handler for a value picker popup. It closes the popup and reports the index stored in a
 * one-element array, which SelectedIndexListener updates when given the same array.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class IndexedPopupClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final PickerDialog.ValueSelectListener listener;
    /**
     * A shared one-element holder; only index 0 is read, so the array must have at least one slot.
     */
    public final int[] values;

    public IndexedPopupClickListener(PopupWindow popupWindow, PickerDialog.ValueSelectListener valueSelectListener, int[] values) {
        this.popup = popupWindow;
        this.listener = valueSelectListener;
        this.values = values;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
        // values[0] holds the wheel position, so the chosen index is reported.
        this.listener.onValueSelected(this.values[0]);
    }
}
