package text;

/** The app's hidden strings: each read gives back the default it is handed; nothing is decoded. */
public final class StringStore {
    public static String get(int id, String def) {
        return def;
    }

    public static String decode(String encoded) {
        return null;
    }
}
