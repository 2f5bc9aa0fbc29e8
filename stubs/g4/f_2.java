// Stand-in for the Mobile Ads SDK's ad manager factory: no ad service here, so the manager it makes answers every load "no ad".
package g4;

import android.content.Context;

import ads.client.a4_2;
import ads.client.g4_2;
import ads.client.j0_2;
import ads.client.m_2;
import ads.client.v3_2;
import adsdk.LoadError;
import schedule.ml;
import schedule.yz;

public final class f_2 {
    public f_2(m_2 clientFactory, Context context, a4_2 size, String adUnitId, yz adapterFactory) {
    }

    public Object d(Context context, boolean remote) {
        return new j0_2() {
            ml listener;

            @Override
            public void Z0(g4_2 orientation) {
            }

            @Override
            public void C3(ml callback) {
                listener = callback;
            }

            @Override
            public void C4(v3_2 request) {
                listener.callback.onAdFailedToLoad(new LoadError(3, "No ad"));
            }
        };
    }
}
