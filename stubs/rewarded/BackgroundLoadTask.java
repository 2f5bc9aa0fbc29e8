// Stand-in for the ad SDK's background rewarded load; the switch that picks it is off.
package rewarded;

import android.content.Context;

import adload.LoadCallback;
import adsdk.LoadRequest;

public final class BackgroundLoadTask implements Runnable {
    public BackgroundLoadTask(Context context, LoadRequest request, LoadCallback callback) {
    }

    @Override
    public void run() {
    }
}
