/*
 * Serves hosts on releases below API 23, where permissions are granted at install time: both
 * request methods throw IllegalStateException, rationale is always false, and only the context
 * lookup does real work.
 */
package permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public final class LegacyPermissionRequester<T> extends PermissionRequester<T> {
    @Override
    public final void requestPermissions(String[] permissions, int requestCode) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public final Context getContext() {
        T obj = this.host;
        // Only Activity and Fragment hosts are recognised: an Activity is its own context, a
        // Fragment supplies its attached one, and any other host type throws.
        if (obj instanceof Activity) {
            return (Context) obj;
        }
        if (obj instanceof Fragment) {
            return ((Fragment) obj).getContext();
        }
        throw new IllegalStateException("Unknown host: " + this.host);
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        return false;
    }

    @Override
    public final void requestPermissionsWithDialog(String rationale, String positiveButtonText, String negativeButtonText, int theme, int requestCode, String... permissions) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    public LegacyPermissionRequester(T obj) {
        super(obj);
    }
}
