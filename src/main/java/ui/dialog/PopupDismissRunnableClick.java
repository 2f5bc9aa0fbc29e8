/*
 * Dismisses a popup when the area around its content is tapped and then runs an optional follow-up
 * action.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissRunnableClick implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Runnable dismissRunnable;

    public PopupDismissRunnableClick(PopupWindow popupWindow, DelayedPopupAction dismissRunnable) {
        this.popupWindow = popupWindow;
        this.dismissRunnable = dismissRunnable;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The action may be null, as when AudioFileMenu passes null to PopupHelper; then only
        // dismissal happens.
        if (dismissRunnable != null) {
            dismissRunnable.run();
        }
    }
}
