/*
 * After the purchase check, preloads an interstitial ad only for users without a subscription;
 * subscribers trigger no ad load.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import ads.InterstitialAdManager;
import app.subscription.BillingManager;

public final class SplashPermissionCallback implements BillingManager.AdLoadCallback {
    public final SplashActivity activity;

    public SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseChecked(boolean subscribed) {
        if (!subscribed) {
            InterstitialAdManager.getInstance(this.activity).loadAd();
        }
    }
}
