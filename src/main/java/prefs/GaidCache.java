package prefs;

/** The advertising id once looked up in this process. */
public final class GaidCache {
    public static String gaid;
}
