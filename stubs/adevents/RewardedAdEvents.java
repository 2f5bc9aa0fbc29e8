// Stand-in for the app's paid-event listener of a rewarded ad; nothing is paid here.
package adevents;

import android.content.Context;

import rewarded.LoadedRewardedAd;

public final class RewardedAdEvents {
    public RewardedAdEvents(Context context, LoadedRewardedAd ad) {
    }
}
