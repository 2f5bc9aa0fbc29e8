// Stand-in for the ad SDK's rewarded ad service: answers every load with a placeholder ad.
package schedule;

import android.os.RemoteException;

import ads.client.RequestData;
import rewarded.LoadedRewardedAd;

public final class RewardService {
    public void load(RequestData request, RewardLoadForwarder forwarder) throws RemoteException {
        forwarder.callback.onAdLoaded(new LoadedRewardedAd());
    }
}
