/*
 * Wraps another click listener so the popup is dismissed first and the same view is then forwarded
 * to it.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;


public final class DismissThenClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final View.OnClickListener clickListener;

    public DismissThenClickListener(PopupWindow popupWindow, View.OnClickListener clickListener) {
        this.popupWindow = popupWindow;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the wrapped handler runs, so it is gone even if that handler
        // throws.
        popupWindow.dismiss();
        clickListener.onClick(v);
    }
}
