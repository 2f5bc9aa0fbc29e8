/*
 * Turns a grant results array into a single granted or denied callback.
 */
package permission;

import android.content.pm.PackageManager;

/** Hands a permission request's answer to the screen that asked. */
public final class PermissionHelper {
    public interface Callbacks {
        void onPermissionsGranted(int requestCode);

        void onPermissionsDenied();
    }

    public interface PermissionListener extends Callbacks {
        void OnPermissionGranted(int requestCode);

        void OnPermissionDenied();

        /**
         * These defaults let a listener written against the capitalised names also satisfy
         * Callbacks.
         */
        default void onPermissionsGranted(int requestCode) { OnPermissionGranted(requestCode); }

        default void onPermissionsDenied() { OnPermissionDenied(); }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results, Callbacks callbacks) {
        // One refusal is enough: the first result that is not granted reports denial and stops.
        for (int r : results) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callbacks.onPermissionsDenied();
                return;
            }
        }
        // An empty results array fires neither callback.
        if (results.length > 0) callbacks.onPermissionsGranted(requestCode);
    }
}
