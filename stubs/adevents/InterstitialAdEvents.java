// Stand-in for the app's paid-event listener of an interstitial; nothing is paid here.
package adevents;

import android.content.Context;

import adload.LoadedInterstitial;

public final class InterstitialAdEvents {
    public InterstitialAdEvents(Context context, LoadedInterstitial ad) {
    }
}
