// Stand-in for an obfuscated string helper the minifier filed under androidx.fragment.app (w0).
package androidx.fragment.app;

public final class w0_2 {
    public static String d(String text, int value) {
        return text + value;
    }
}
