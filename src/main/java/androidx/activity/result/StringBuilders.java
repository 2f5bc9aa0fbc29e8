package androidx.activity.result;

/** The app's string-builder helper. */
public final class StringBuilders {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
