/*
 * Confirms a clip mode choice: on click it reports the mode held in modes[0] to the callback, then
 * dismisses the popup.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import model.ClipMode;

public final class CutModeSelectClickListener implements View.OnClickListener {
    private final CutModeCallback callback;
    private final ClipMode[] modes;
    private final PopupWindow popupWindow;

    public CutModeSelectClickListener(CutModeCallback callback, ClipMode[] modes, PopupWindow popupWindow) {
        this.callback = callback;
        this.modes = modes;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A null callback skips the report but the popup is still dismissed; modes[0] is the slot
        // the internal and external mode listeners write.
        if(callback != null) {
            callback.onModeSelected(modes[0]);
        }
        popupWindow.dismiss();
    }
}
