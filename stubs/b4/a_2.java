// Stand-in for the Mobile Ads SDK's AppOpenAd; no ad is ever loaded here.
package b4;

import android.app.Activity;

import revenue.AdPaidEventListener;
import z3.k_2;

public abstract class a_2 {
    public abstract void b(l.d_2 callback);

    public abstract void c(AdPaidEventListener listener);

    public abstract void d(Activity activity);

    public abstract static class a_3 {
        public void u(k_2 error) {
        }

        public void w(Object ad) {
        }
    }
}
