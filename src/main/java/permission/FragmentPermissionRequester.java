/*
 * Routes permission requests, rationale checks and dialog hosting through a Fragment, so results
 * come back to that fragment and dialogs go to its child fragment manager.
 */
package permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentPermissionRequester extends HostPermissionRequester<Fragment> {
    @Override
    public final void requestPermissions(String[] permissions, int requestCode) {
        this.host.requestPermissions(permissions, requestCode);
    }

    @Override
    public final Context getContext() {
        // getActivity() is null while the fragment is not attached, so the context is null then.
        return this.host.getActivity();
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        return this.host.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return this.host.getChildFragmentManager();
    }

    public FragmentPermissionRequester(Fragment fragment) {
        super(fragment);
    }
}
