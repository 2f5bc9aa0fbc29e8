/*
 * Sends runtime permission requests for a BaseActivity host through PermissionCompat, answers
 * rationale checks from the activity, and gives dialogs the host's fragment manager.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import compat.PermissionCompat;

import app.actions.BaseActivity;

public final class ActivityPermissionRequester extends HostPermissionRequester<BaseActivity> {
    @Override
    public final void requestPermissions(String[] permissions, int requestCode) {
        PermissionCompat.requestPermissions(requestCode, this.host, permissions);
    }

    @Override
    public final Context getContext() {
        return this.host;
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        Activity activity = this.host;
        // shouldShowRequestPermissionRationale exists only from API 23 (M), so older releases
        // report false without calling it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.shouldShowRequestPermissionRationale(permission) : false;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return this.host.getHostFragmentManager();
    }

    public ActivityPermissionRequester(BaseActivity activity) {
        super(activity);
    }
}
