// Stand-in for the ad SDK's ad event listener.
package adsdk;

public abstract class AdEventListener {
    public void onAdFailedToLoad(LoadError error) {
    }

    public void onAdImpression() {
    }
}
