/*
 * Abstract base that keeps the host and declares the operations each requester supplies; create
 * picks the implementation from the API level and the activity's type.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.actions.BaseActivity;

public abstract class PermissionRequester<T> {
    public T host;

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String permission);

    public abstract void requestPermissions(String[] permissions, int requestCode);

    public abstract void requestPermissionsWithDialog(String rationale, String positiveButtonText, String negativeButtonText, int theme, int requestCode, String... permissions);

    public PermissionRequester(T host) {
        this.host = host;
    }

    public static PermissionRequester<? extends Activity> create(Activity activity) {
        // Below API 23 the legacy requester is returned for any activity; from 23 on, a
        // BaseActivity gets the activity requester and any other activity gets the generic one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyPermissionRequester<>(activity);
        }
        return activity instanceof BaseActivity ? new ActivityPermissionRequester((BaseActivity) activity) : new GenericPermissionRequester(activity);
    }
}
