package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.evtadex.operationmusic.ui.widget.FadeProgressBar;

/**
 * Applies the fade-in and fade-out lengths from the two bars. It then restarts playback so the
 * fades can be heard.
 */
public final class CutConfirmListener implements View.OnClickListener {
    public final FadeCallback callback;
    public final FadeProgressBar startBar;
    public final FadeProgressBar endBar;
    public final PopupWindow popup;

    public CutConfirmListener(FadeCallback fadeHandler, FadeProgressBar fadeProgressBar, FadeProgressBar fadeProgressBar2, PopupWindow popupWindow) {
        this.callback = fadeHandler;
        this.startBar = fadeProgressBar;
        this.endBar = fadeProgressBar2;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FadeCallback fadeCallback = this.callback;
        // With no callback, nothing is applied but the popup is still closed.
        if (fadeCallback != null) {
            long value = this.startBar.getValue();
            long value2 = this.endBar.getValue();
            fadeCallback.onFadeSelected(value, value2);
        }
        this.popup.dismiss();
    }
}
