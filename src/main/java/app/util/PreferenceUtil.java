/*
 * Thin static wrappers over one private SharedPreferences file named after PreferenceUtil's full
 * class name. Getters return the given default when a key is absent, and putters write
 * asynchronously with apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences, in the file named after this class. */
public final class PreferenceUtil {
    public static SharedPreferences prefs(Context context) {
        // SplashActivity reads the same file by this name, so the name must not change.
        return context.getSharedPreferences(PreferenceUtil.class.getName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
