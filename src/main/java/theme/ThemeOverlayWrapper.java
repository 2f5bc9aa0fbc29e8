/*
 * Wraps a context in an OverlayContext when the view's style attributes name a theme overlay, then
 * reapplies the view's own theme attribute on top of the overlay. The original context is returned
 * when no overlay is set or the context already carries that overlay.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.coder.ffmpeg.R;

import view.OverlayContext;

public final class ThemeOverlayWrapper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.evtadex.operationmusic.R.attr.materialThemeOverlay};

    public static Context wrap(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means the styles set no overlay.
        int themeOverlayResourceId = attributes.getResourceId(0, 0);
        attributes.recycle();

        // Prevents wrapping a second time when the context already uses this exact overlay.
        boolean wrapped =
                context instanceof OverlayContext && themeOverlayResourceId == ((OverlayContext) context).themeResId;

        if (themeOverlayResourceId != 0 && !wrapped) {
            Context contextThemeWrapper = new OverlayContext(context, themeOverlayResourceId);
            // The theme attributes are read from the original context, with index 0 the platform
            // theme attribute and index 1 the library's theme attribute as a fallback.
            attributes = context.obtainStyledAttributes(attrs, themeAttrs);
            int resId = attributes.getResourceId(0, 0);
            int fallbackResId = attributes.getResourceId(1, 0);
            attributes.recycle();
            if (resId == 0) {
                resId = fallbackResId;
            }
            if (resId != 0) {
                // Applied with force set to true, so the view's own theme overrides values that
                // came from the overlay.
                contextThemeWrapper.getTheme().applyStyle(resId, true);
            }
            return contextThemeWrapper;
        }

        return context;
    }
}
