// Stand-in for Play review's ReviewInfo (the served 2.0.2 keeps these members internal): a no-op review with no UI.
package review;

import android.app.PendingIntent;

public final class ReviewInfo {
    public boolean isNoOp() {
        return true;
    }

    public PendingIntent getPendingIntent() {
        return null;
    }
}
