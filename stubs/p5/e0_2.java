// Stand-in for the consent SDK's device helper: not an emulator; the device id is ANDROID_ID.
package p5;

import android.content.Context;
import android.provider.Settings;

public final class e0_2 {
    public static boolean b() {
        return false;
    }

    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
