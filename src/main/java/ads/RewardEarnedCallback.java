/*
 * Marks a reward as earned by setting the shared one-element flag that RewardDismissCallback
 * checks on dismissal. It also calls getAmount and getType on the reward's remote delegate and
 * logs any RemoteException.
 */
package ads;

import android.os.RemoteException;

import adsdk.RewardListener;

import rewards.RewardGrant;

import schedule.AdLog;
import schedule.Logger;
import schedule.RemoteRewardItem;

public final class RewardEarnedCallback implements RewardListener {
    public final boolean[] earned;

    public RewardEarnedCallback(boolean[] earned) {
        this.earned = earned;
    }

    @Override
    public void onUserEarnedReward(RewardGrant item) {
        // Handle the reward.
        Logger.log("TAGThe user earned the reward.");
        RemoteRewardItem mAm= (RemoteRewardItem)item.delegate;
        if(mAm!=null) {
            try {
                mAm.getAmount();
            } catch (RemoteException e) {
                AdLog.warn("Could not forward getAmount to RewardItem", e);
            }
        }
        RemoteRewardItem mTy=(RemoteRewardItem)item.delegate;
        if(mTy!=null) {
            try {
                mTy.getType();
            } catch (RemoteException e2) {
                AdLog.warn("Could not forward getType to RewardItem", e2);
            }
        }
        // The flag is set after both reads, and a RemoteException from either read is caught, so
        // the flag is set even when a read fails.
        earned[0] = true;
    }
}
