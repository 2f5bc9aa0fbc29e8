/*
 * Delivers a rewarded ad load result to the manager. A success stores the ad and a failure clears
 * it. Both clear loading and cancel the timeout, then post the matching callback unless the
 * timeout has already fired, in which case the caller has already received onFailed.
 */
package ads;

import adevents.RewardedAdEvents;

import adload.LoadCallback;

import adsdk.LoadError;

import rewarded.LoadedRewardedAd;

import schedule.Logger;

public final class RewardedLoadCallback extends LoadCallback {
    public final RewardedAdManager manager;

    public RewardedLoadCallback(RewardedAdManager manager) {
        this.manager = manager;
    }
    @Override
    public void onAdLoaded(Object loadedAd) {
        LoadedRewardedAd ad = (LoadedRewardedAd) loadedAd;
        manager.rewardedAd = ad;
        Logger.log( "InRewardAd onAdLoaded");
        manager.loading = false;
        manager.handler.removeCallbacks(manager.timeoutTask);
        // For example, if the timeout fired at 15 s and the ad arrives at 16 s, the ad is kept for
        // the next loadRewardedAd call, which posts onLoaded at once.
        if (manager.onLoaded != null && !manager.timedOut) {
            manager.handler.post(manager.onLoaded);
        }
        ad.setEventListener(new RewardedAdEvents(manager.context, ad));
    }
    @Override
    public void onAdFailedToLoad(LoadError loadAdError) {
        Logger.log( "InRewardAd onAdFailedToLoad " + loadAdError.code + " " + loadAdError.message);
        manager.rewardedAd = null;
        manager.loading = false;
        manager.handler.removeCallbacks(manager.timeoutTask);
        if (manager.onFailed != null && !manager.timedOut) {
            manager.handler.post(manager.onFailed);
        }
    }
}
