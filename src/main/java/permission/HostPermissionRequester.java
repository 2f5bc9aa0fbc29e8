package permission;

import androidx.fragment.app.FragmentManager;

/** A requester whose host has a fragment manager; asks at once, without a rationale dialog of its own. */
public abstract class HostPermissionRequester<T> extends PermissionRequester<T> {
    public HostPermissionRequester(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    @Override
    public void requestPermissionsWithDialog(String rationale, String positiveButtonText, String negativeButtonText, int theme, int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }
}
