/*
 * Logs native ad load failures and clears the manager's loading flag so that a later request can
 * start; impressions are ignored.
 */
package ads;

import adsdk.AdEventListener;
import adsdk.LoadError;

import schedule.Logger;

public final class NativeAdListener extends AdEventListener {
    public final NativeAdManager manager;


    public NativeAdListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadError loadAdError) {
        Logger.log("NativeManager onAdFailedToLoad");
        manager.loading = false;
    }

    @Override
    public void onAdImpression() {
    }
}
