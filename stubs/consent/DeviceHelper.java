// Stand-in for the consent SDK's device helper: not an emulator; the device id is ANDROID_ID.
package consent;

import android.content.Context;
import android.provider.Settings;

public final class DeviceHelper {
    public static boolean isEmulator() {
        return false;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
