/*
 * Undoes the dimming from PopupHelper when a popup closes by setting alpha back to 1 and
 * reapplying the window params it was given.
 */
package ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupWindowRestoreListener implements PopupWindow.OnDismissListener {
    private final WindowManager.LayoutParams params;
    private final Activity activity;

    public PopupWindowRestoreListener(WindowManager.LayoutParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        params.alpha = 1f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }
}
