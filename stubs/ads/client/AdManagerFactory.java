// Stand-in for the Mobile Ads SDK's ad manager factory: no ad service here, so the manager it makes answers every load "no ad".
package ads.client;

import android.content.Context;

import adsdk.LoadError;
import schedule.AdapterFactory;
import schedule.AppOpenCallback;

public final class AdManagerFactory {
    public AdManagerFactory(ClientFactory clientFactory, Context context, AdSizeParcel size, String adUnitId, AdapterFactory adapterFactory) {
    }

    public AdManager create(Context context, boolean remote) {
        return new AdManager() {
            AppOpenCallback listener;

            @Override
            public void setOrientation(OrientationConfig orientation) {
            }

            @Override
            public void setAppOpenCallback(AppOpenCallback callback) {
                listener = callback;
            }

            @Override
            public void loadAd(v3_2 request) {
                listener.callback.onAdFailedToLoad(new LoadError(3, "No ad"));
            }
        };
    }
}
