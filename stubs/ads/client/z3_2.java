// Stand-in for the Mobile Ads SDK's request-to-parcel converter.
package ads.client;

import android.content.Context;

public final class z3_2 {
    public static v3_2 a(Context context, RequestData data) {
        return new v3_2();
    }
}
