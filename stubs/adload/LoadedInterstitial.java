// Stand-in for the ad SDK's interstitial ad: no ad service here, so every load answers "no ad".
package adload;

import android.app.Activity;
import android.content.Context;

import adevents.InterstitialAdEvents;
import adsdk.LoadError;
import adsdk.LoadRequest;
import fullscreen.ContentCallback;

public final class LoadedInterstitial {
    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        callback.onAdFailedToLoad(new LoadError(3, "No ad"));
    }

    public void setEventListener(InterstitialAdEvents listener) {
    }

    public void setContentCallback(ContentCallback callback) {
    }

    public void show(Activity activity) {
    }
}
