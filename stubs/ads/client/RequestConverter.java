// Stand-in for the ad SDK's request converter.
package ads.client;

import android.content.Context;

public final class RequestConverter {
    public static RequestData convert(Context context, RequestData data) {
        return data;
    }
}
