/*
 * Forwards a permission request to ActivityCompat, taking the request code first and passing it
 * last.
 */
package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionCompat {
    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
