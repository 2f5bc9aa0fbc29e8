// Stand-in for the ad SDK's flag registry.
package schedule;

import android.content.Context;

public final class Flags {
    public static final String BACKGROUND_REWARDED_LOAD = "background_rewarded_load";

    public static void init(Context context) {
    }
}
