// Stand-in for the Mobile Ads SDK's background app-open load; the switch that picks it is off.
package b4;

import android.content.Context;

public final class b_2 implements Runnable {
    public b_2(Context context, z3.e_2 request, a_2.a_3 callback) {
    }

    @Override
    public void run() {
    }
}
