/*
 * Enforces an exact argument count. For example, count 2 with 3 args throws "f expects 2
 * argument(s), got 3" for name f.
 */
package app.measurement;

import java.util.List;

/** Argument checks of script functions. */
public final class ScriptArgs {
    public static void checkCount(int count, String name, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " expects " + count + " argument(s), got " + args.size());
        }
    }
}
