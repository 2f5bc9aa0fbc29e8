// Stand-in for the Mobile Ads SDK's main-thread handler holder.
package schedule;

import android.os.Handler;
import android.os.Looper;

public final class AdHandlers {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
}
