// Stand-in for the Mobile Ads SDK's flag registry of the app-open load.
package schedule;

import android.content.Context;

public final class AppOpenFlags {
    public static final AdFlag BACKGROUND_LOAD = new AdFlag();

    public static void init(Context context) {
    }
}
