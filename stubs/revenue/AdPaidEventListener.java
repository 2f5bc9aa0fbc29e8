// Stand-in for the app's paid-event listener of the app-open ad; nothing is paid here.
package revenue;

import android.content.Context;

public final class AdPaidEventListener {
    public AdPaidEventListener(Context context, Object ad) {
    }
}
