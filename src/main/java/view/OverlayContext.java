package view;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context wrapped in a theme overlay, remembering which one. */
public final class OverlayContext extends ContextThemeWrapper {
    public final int themeResId;

    public OverlayContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
