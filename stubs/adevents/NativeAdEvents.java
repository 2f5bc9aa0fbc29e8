// Stand-in for the app's paid-event hook of a native ad; nothing is paid here.
package adevents;

import android.app.Activity;

import schedule.LoadedNativeAd;

public final class NativeAdEvents {
    public static void attach(Activity activity, LoadedNativeAd ad) {
    }
}
