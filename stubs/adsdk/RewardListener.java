// Stand-in for the ad SDK's reward listener.
package adsdk;

import rewards.RewardGrant;

public interface RewardListener {
    void onUserEarnedReward(RewardGrant item);
}
