// Stand-in for the ad SDK's callback forwarder of a rewarded load.
package schedule;

import adload.LoadCallback;

public final class RewardLoadForwarder {
    public final LoadCallback callback;

    public RewardLoadForwarder(LoadCallback callback, RewardLoader loader) {
        this.callback = callback;
    }
}
