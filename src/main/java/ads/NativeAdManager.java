/*
 * Keeps at most one loaded native ad and a loading flag. refreshAd binds the kept ad, or starts a
 * load and passes the container to the load callback. load does nothing while a load is pending or
 * for a VIP user. destroy releases the ad, so the next refresh loads a new one.
 */
package ads;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.subscription.BillingManager;
import nativead.NativeAdContent;
import schedule.LoadedNativeAd;

/** Loads the native ad of a slot and binds it there; a paid user gets none. */
public final class NativeAdManager {
    private static final String AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";
    public LoadedNativeAd nativeAd;
    public boolean loading;

    public void loadAd(Activity activity) {
        load(activity, null);
    }

    public void refreshAd(View container, Activity activity) {
        if (nativeAd != null) {
            bindNativeAd(nativeAd, container);
        } else {
            load(activity, container);
        }
    }

    public void refreshAdInFragment(Fragment fragment, View container) {
        // A detached fragment has no activity, so the refresh is skipped.
        if (fragment.getActivity() != null) refreshAd(container, fragment.getActivity());
    }

    public void load(Activity activity, View container) {
        if (loading || BillingManager.getInstance(activity).isVip()) return;
        loading = true;
        // The callback gets this manager and the container, which lets it store the ad and bind it
        // once loaded.
        NativeAdContent.load(activity, AD_UNIT_ID, new NativeAdLoadCallback(this, activity, container), new NativeAdListener(this));
    }

    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }

    public static void bindNativeAd(LoadedNativeAd ad, View container) {
        // A null container is allowed and is skipped. Binding only makes the container visible.
        if (container != null) container.setVisibility(View.VISIBLE);
    }
}
