/*
 * Dismisses its PopupWindow on click; DescriptionDialog uses it for the OK button.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissOnlyClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    public PopupDismissOnlyClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
