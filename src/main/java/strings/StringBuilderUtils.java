/*
 * Appends value, then suffix, to the caller's builder and returns all its text.
 */
package strings;

public final class StringBuilderUtils {
    public static String appendToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
