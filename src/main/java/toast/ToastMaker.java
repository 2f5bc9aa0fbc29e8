/*
 * Creates short-duration toasts from a resource id or a text. Every alias delegates to make or
 * makeText, and none shows the toast, so callers must call show.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastMaker {
    public static Toast make(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, int resId) { return make(context, resId); }

    public static Toast makeText(Context context, int resId) { return make(context, resId); }

    public static Toast make(Context context, String text) { return makeText(context, text); }

    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeErrorToast(Context context, String text) { return makeText(context, text); }
}
