package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup and reports one value from the array.
 */
public final class IndexedPopupClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final ValueSelectPopup.ValueSelectListener listener;
    public final int[] values;

    public IndexedPopupClickListener(PopupWindow popupWindow, ValueSelectPopup.ValueSelectListener valueSelectListener, int[] values) {
        this.popup = popupWindow;
        this.listener = valueSelectListener;
        this.values = values;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
        // Only index 0 is ever reported. An empty array throws ArrayIndexOutOfBoundsException
        // after the popup closes.
        this.listener.onValueSelected(this.values[0]);
    }
}
