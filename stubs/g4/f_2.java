// Stand-in for the Mobile Ads SDK's ad manager factory (obfuscated name): no ad service here, so it makes none.
package g4;

import android.content.Context;

import ads.client.a4_2;
import ads.client.m_2;
import schedule.yz;

public final class f_2 {
    public f_2(m_2 clientFactory, Context context, a4_2 size, String adUnitId, yz adapterFactory) {
    }

    public Object d(Context context, boolean remote) {
        return null;
    }
}
