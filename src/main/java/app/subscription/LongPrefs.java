/*
 * Static wrapper over PreferenceUtil for long values; the default of 0 makes an unset key read the
 * same as a stored 0.
 */
package app.subscription;

import android.content.Context;

import app.util.PreferenceUtil;

/** Long values of the app's preferences, 0 when unset. */
public final class LongPrefs {
    public static long readLong(Context context, String key) {
        return PreferenceUtil.getLong(context, key, 0);
    }

    public static void writeLong(Context context, String key, long value) {
        PreferenceUtil.putLong(context, key, value);
    }
}
