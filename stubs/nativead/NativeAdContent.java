// Stand-in for the ad SDK's native ad loader: no ad service here, so every load answers "no ad".
package nativead;

import android.content.Context;

import adsdk.AdEventListener;
import adsdk.LoadError;
import schedule.LoadedNativeAd;

public final class NativeAdContent {
    public static void load(Context context, String adUnitId, LoadListener listener, AdEventListener events) {
        events.onAdFailedToLoad(new LoadError(3, "No ad"));
    }

    public interface LoadListener {
        void onAdLoaded(LoadedNativeAd ad);
    }
}
