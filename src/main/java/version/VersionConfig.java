package version;

import android.content.Context;

import l7.d_2;
import x8.l_2;

/** Version numbers from Remote Config; a key with no value reads as 0. */
public final class VersionConfig {
    public static int getInt(Context context, String key) {
        return (int) d_2.b().d.c(l_2.class).c().getLong(key);
    }
}
