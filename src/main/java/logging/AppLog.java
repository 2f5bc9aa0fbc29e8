/*
 * Hands each log message unchanged to the shared schedule Logger.
 */
package logging;

import schedule.Logger;

public final class AppLog {
    public static void log(String msg) {
        Logger.log(msg);
    }
}
