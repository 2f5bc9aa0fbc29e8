package d9;

import android.content.Context;

/** The app's offer settings; values live in the preferences file named after this class. */
public final class a_2 {
    public static void putFloat(Context context, String key, float value) {
        context.getSharedPreferences(a_2.class.getName(), 0).edit().putFloat(key, value).commit();
    }
}
