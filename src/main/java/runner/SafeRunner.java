package runner;

import android.app.Activity;
import android.content.Context;

/**
 * Runs a tool's free start on the UI thread of a live activity.
 */
public final class SafeRunner {
    private static SafeRunner instance;

    public static SafeRunner getInstance(Context context) {
        if (instance == null) {
            instance = new SafeRunner();
        }
        return instance;
    }

    public void run(Activity activity, Runnable task) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(task);
        }
    }
}
