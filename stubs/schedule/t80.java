// Stand-in for the Mobile Ads SDK's log.
package schedule;

import android.util.Log;

public final class t80 {
    public static void d(String msg) {
        Log.d("Ads", msg);
    }

    public static void i(String msg, Throwable t) {
        Log.i("Ads", msg, t);
    }
}
