package paths;

/** Starts a path in a StringBuilder, with the separator after the folder. */
public final class PathUtils {
    public static StringBuilder join(String dir, String separator) {
        return new StringBuilder(dir).append(separator);
    }

    public static StringBuilder withSuffix(String dir, String separator) { return join(dir, separator); }
}
