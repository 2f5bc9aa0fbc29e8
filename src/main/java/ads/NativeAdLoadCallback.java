/*
 * Takes a native ad loaded for one activity and container. It binds the ad into the container,
 * stores it on the manager, clears the loading flag and attaches event tracking. If the activity
 * was destroyed in the meantime, it destroys the ad and clears the manager's reference instead.
 */
package ads;

import android.app.Activity;
import android.view.View;

import adevents.NativeAdEvents;

import nativead.NativeAdContent;

import schedule.LoadedNativeAd;
import schedule.Logger;

public final class NativeAdLoadCallback implements NativeAdContent.LoadListener {
    public final Activity activity;
    public final View container;
    public final NativeAdManager manager;

    public NativeAdLoadCallback(NativeAdManager manager, Activity activity, View container) {
        this.manager = manager;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded(LoadedNativeAd unifiedNativeAd) {
        // A destroyed activity can't show the ad, so release it.
        if (activity.isDestroyed() ) {
            unifiedNativeAd.destroy();
            manager.nativeAd = null;
            return;
        }

        // Binding happens before the ad is published on the manager, so manager.nativeAd only ever
        // holds an ad that is already bound.
        NativeAdManager.bindNativeAd(unifiedNativeAd, container);

        manager.nativeAd = unifiedNativeAd;
        manager.loading = false;
        NativeAdEvents.attach(activity, unifiedNativeAd);
        Logger.log("NativeManager onNativeAdLoaded");
    }
}
