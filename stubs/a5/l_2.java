// Stand-in for Play services' Preconditions (obfuscated name).
package a5;

import android.os.Looper;

public final class l_2 {
    public static void i(Object o, String msg) {
        if (o == null) throw new NullPointerException(msg);
    }

    public static void d(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(msg);
    }
}
