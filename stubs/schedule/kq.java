// Stand-in for the Mobile Ads SDK's flag registry.
package schedule;

import android.content.Context;

public final class kq {
    public static final zp E7 = new zp();

    public static void b(Context context) {
    }
}
