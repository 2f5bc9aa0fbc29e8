// Stand-in for the billing library's log and bundle helper under the name the code uses.
package r5;

import android.os.Bundle;
import android.util.Log;

public final class i_2 {
    public static int a = 1;

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void g(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static int a(String tag, Bundle b) {
        return b == null ? 6 : b.getInt("RESPONSE_CODE", 0);
    }

    public static String d(String tag, Bundle b) {
        return b == null ? "" : b.getString("DEBUG_MESSAGE", "");
    }
}
