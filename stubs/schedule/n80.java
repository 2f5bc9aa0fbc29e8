// Stand-in for the Mobile Ads SDK's main-thread handler holder.
package schedule;

import android.os.Handler;
import android.os.Looper;

public final class n80 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
