/*
 * Resolves colours either from a colour resource id or from a theme attribute.
 */
package res;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Colours from resources and from theme attributes. */
public final class ThemeColors {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolve(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        // When the attribute points at a resource, that resource is read as a colour; otherwise
        // the resolved data is used directly as an inline colour value.
        return value.resourceId != 0 ? getColor(view.getContext(), value.resourceId) : value.data;
    }
}
