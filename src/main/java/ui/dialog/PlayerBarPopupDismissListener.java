/*
 * Click handler that closes a popup and then passes the same click and view on to a wrapped
 * listener.
 */
package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.evtadex.operationmusic.ui.widget.PlayerBar;

public final class PlayerBarPopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final View.OnClickListener listener;

    public PlayerBarPopupDismissListener(PopupWindow popupWindow, View.OnClickListener clickListener) {
        this.popup = popupWindow;
        this.listener = clickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The popup is closed before the wrapped listener runs, so that listener cannot rely on it
        // still being shown.
        this.popup.dismiss();
        this.listener.onClick(view);
    }
}
