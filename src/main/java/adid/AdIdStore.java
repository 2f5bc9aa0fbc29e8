package adid;

/** The advertising id once looked up ("" when there is none). */
public final class AdIdStore {
    public static String gaid;
}
