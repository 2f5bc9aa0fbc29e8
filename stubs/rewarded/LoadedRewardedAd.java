// Stand-in for the ad SDK's rewarded ad: a plain placeholder whose show grants the reward and closes at once.
package rewarded;

import android.app.Activity;

import adevents.RewardedAdEvents;
import adsdk.RewardListener;
import fullscreen.ContentCallback;
import rewards.RewardGrant;

public final class LoadedRewardedAd {
    public ContentCallback contentCallback;

    public void setEventListener(RewardedAdEvents listener) {
    }

    public void setContentCallback(ContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity, RewardListener listener) {
        if (contentCallback != null) contentCallback.onAdShowed();
        listener.onUserEarnedReward(new RewardGrant(null));
        if (contentCallback != null) contentCallback.onAdDismissed();
    }
}
