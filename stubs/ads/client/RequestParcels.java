// Stand-in for the Mobile Ads SDK's request-to-parcel converter.
package ads.client;

import android.content.Context;

public final class RequestParcels {
    public static v3_2 toParcel(Context context, RequestData data) {
        return new v3_2();
    }
}
