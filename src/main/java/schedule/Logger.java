/*
 * Writes every message to Android's debug log under a single tag.
 */
package schedule;

import android.util.Log;

public final class Logger {
    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d("OperationMusic", String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(msg);
    }
}
