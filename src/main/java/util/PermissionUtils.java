/*
 * hasPermission and its storage alias test the write-settings grant, which only the system
 * settings screen can give. check tests the runtime media read permissions and requests them when
 * any is missing.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import compat.PermissionCompat;

/** The write-settings permission a ringtone needs, and the read permission of the device's media. */
public final class PermissionUtils {
    public static final int REQUEST_MEDIA = 2;

    public static boolean hasPermission(Context context) {
        // Below API 23 this grant does not exist, so true is returned.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasStoragePermission(Context context) { return hasPermission(context); }

    public static void requestPermission(Activity activity) {
        // No result comes back; the outcome is seen only by calling hasPermission again.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void requestStoragePermission(Activity activity) { requestPermission(activity); }

    /** True when the media can be read; else asks for it (request code 2) and returns false. */
    public static boolean check(Activity activity, String rationale) {
        // From API 33, audio and video are separate grants; older versions use the single storage
        // read permission.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // The whole set is requested at the first missing one, and false returns without
                // waiting for the answer.
                PermissionCompat.requestPermissions(REQUEST_MEDIA, activity, perms);
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Activity activity, String rationale) { return check(activity, rationale); }
}
