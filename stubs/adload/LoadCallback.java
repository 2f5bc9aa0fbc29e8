// Stand-in for the ad SDK's full-screen ad load callback.
package adload;

import adsdk.LoadError;

public abstract class LoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadError error) {
    }
}
