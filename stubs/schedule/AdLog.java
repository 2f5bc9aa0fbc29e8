// Stand-in for the ad SDK's log.
package schedule;

import android.util.Log;

public final class AdLog {
    public static void debug(String msg) {
        Log.d("Ads", msg);
    }

    public static void info(String msg, Throwable t) {
        Log.i("Ads", msg, t);
    }

    public static void error(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void warn(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
