package loader;

import text.StringStore;

/** The recommend content handed to the launcher by a push message: it is encoded and stays so. */
public final class ContentLoader {
    public static String load(String config) {
        return StringStore.decode(config);
    }
}
