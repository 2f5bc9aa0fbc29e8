/*
 * Small static guards. Each throws at once, with the given text, when a value is null or the
 * caller is off the main thread.
 */
package app.checks;

import android.os.Looper;

import java.util.Objects;

public final class Checks {
    public static boolean areEqual(Object a, Object b) {
        // Null-safe: two nulls count as equal.
        return Objects.equals(a, b);
    }

    public static void checkNotNull(Object obj, String name) {
        if (obj == null) throw new NullPointerException(name + " must not be null");
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    public static void requireMainThread(String message) {
        // On a thread without a Looper, myLooper is null and differs from the main looper, so this
        // also throws.
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
