/*
 * Passes each message unchanged to Logger.log.
 */
package util;

import schedule.Logger;

public final class LogUtil {
    public static void log(String msg) {
        Logger.log(msg);
    }
}
