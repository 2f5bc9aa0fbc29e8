/*
 * Adapts a plain Activity to the PermissionRequester contract: context, rationale checks and
 * requests all go straight to that activity through the compat helpers.
 */
package permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import compat.PermissionCompat;

/** The requester of an activity that is not one of the app's BaseActivity screens. */
public final class GenericPermissionRequester extends PermissionRequester<Activity> {
    public GenericPermissionRequester(Activity activity) {
        super(activity);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context.
        return host;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        // The compat helper takes the request code first, then the activity and the permissions.
        PermissionCompat.requestPermissions(requestCode, host, permissions);
    }

    @Override
    public void requestPermissionsWithDialog(String rationale, String positiveButtonText, String negativeButtonText, int theme, int requestCode, String... permissions) {
        // The rationale text, button labels and theme are ignored, and the request is made at once
        // with no dialog.
        requestPermissions(permissions, requestCode);
    }
}
