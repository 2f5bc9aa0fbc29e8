package remote;

/** The app's hidden server strings: each read gives back the default it is handed. */
public final class ServerConfig {
    public static String getString(int id, String def) {
        return def;
    }
}
