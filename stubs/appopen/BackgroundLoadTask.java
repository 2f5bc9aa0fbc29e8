// Stand-in for the Mobile Ads SDK's background app-open load; the switch that picks it is off.
package appopen;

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
