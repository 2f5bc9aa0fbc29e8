package androidx.activity.result;

/** The app's string-builder helper (obfuscated name). */
public final class a_2 {
    public static StringBuilder c(String start) {
        return new StringBuilder(start);
    }
}
