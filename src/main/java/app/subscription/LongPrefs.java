package app.subscription;

import android.content.Context;

/** Long values kept in the preferences file named after this class. */
public final class LongPrefs {
    public static long readLong(Context context, String key) {
        return context.getSharedPreferences(LongPrefs.class.getName(), 0).getLong(key, 0);
    }

    public static void writeLong(Context context, String key, long value) {
        context.getSharedPreferences(LongPrefs.class.getName(), 0).edit().putLong(key, value).apply();
    }
}
