// Stand-in for the Mobile Ads SDK's app-open load callback wrapper.
package schedule;

import adload.LoadCallback;

public final class AppOpenCallback {
    public final LoadCallback callback;

    public AppOpenCallback(LoadCallback callback, String adUnitId) {
        this.callback = callback;
    }
}
