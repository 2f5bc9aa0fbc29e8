/*
 * Hands debug messages unchanged to the shared schedule Logger.
 */
package schedule;

public final class DebugLog {
    public static void log(String msg) {
        Logger.log(msg);
    }
}
