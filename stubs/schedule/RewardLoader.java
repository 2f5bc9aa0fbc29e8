// Stand-in for the ad SDK's rewarded ad loader; its service is the placeholder one.
package schedule;

import android.content.Context;

public final class RewardLoader {
    public final Context context;
    public final RewardService service = new RewardService();

    public RewardLoader(Context context, String adUnitId) {
        this.context = context;
    }
}
