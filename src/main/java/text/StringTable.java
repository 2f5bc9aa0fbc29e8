package text;

/** The app's hidden strings: each read gives back the default it is handed. */
public final class StringTable {
    public static String get(int id, String def) {
        return def;
    }
}
