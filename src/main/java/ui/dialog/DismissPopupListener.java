/*
 * Click handler that closes the PopupWindow it was built with, used for close or cancel controls.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupListener implements View.OnClickListener {
    public final PopupWindow popup;

    public DismissPopupListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
