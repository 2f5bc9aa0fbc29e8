package ads;

import androidx.lifecycle.e0_2;

import fullscreen.ContentCallback;

import schedule.Logger;

public final class RewardDismissCallback extends ContentCallback {
    public final RewardedAdManager manager;
    public final boolean[] earned;
    public final Runnable onReward;

    public RewardDismissCallback(RewardedAdManager manager, final boolean[] earned, Runnable onReward) {
        this.manager = manager;
        this.earned = earned;
        this.onReward = onReward;
    }

    /**
     * Posts onReward only if the earned flag was set before dismissal. Then it starts a background
     * reload with null callbacks, which also clears any pending callbacks and arms no timeout.
     */
    @Override
    public void onAdDismissed() {
        // Set the ad reference to null so you don't show the ad a second time.
        manager.rewardedAd = null;
        Logger.log( "InRewardAd onAdDismissedFullScreenContent");
        if (earned[0]) {
            manager.handler.post(onReward);
            e0_2.logEvent(manager.context, "reward_succ_start",  manager.extras);
        }
        manager.audioManager.abandonAudioFocus(manager);
        manager.loadRewardedAd(null, null);
    }

    @Override
    public void onAdFailedToShow() {
        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        Logger.log( "InRewardAd onAdFailedToShowFullScreenContent");
        manager.rewardedAd = null;
        manager.audioManager.abandonAudioFocus(manager);
    }

    @Override
    public void onAdShowed() {
        Logger.log( "InRewardAd onAdShowedFullScreenContent");
    }
}
