/*
 * Click handler for a fade-picking popup. It reads the current values of a start bar and an end
 * bar, passes them to an optional callback, and then closes the popup.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.evtadex.operationmusic.ui.widget.FadeProgressBar;

public final class CutConfirmListener implements View.OnClickListener {
    public final FadeCallback callback;
    public final FadeProgressBar startBar;
    public final FadeProgressBar endBar;
    public final PopupWindow popup;

    public CutConfirmListener(FadeCallback callback, FadeProgressBar startBar, FadeProgressBar endBar, PopupWindow popup) {
        this.callback = callback;
        this.startBar = startBar;
        this.endBar = endBar;
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null callback is allowed; the popup still closes, so tapping just dismisses it.
        if (this.callback != null) {
            // Both values are read at click time, so they reflect where the user left the bars.
            this.callback.onFadeSelected(this.startBar.getValue(), this.endBar.getValue());
        }
        this.popup.dismiss();
    }
}
