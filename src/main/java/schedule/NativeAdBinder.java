package schedule;

import android.view.View;

/** Binds a native ad into its slot; with no ad served the slot stays as laid out. */
public final class NativeAdBinder {
    public static void bind(View view) {
    }
}
