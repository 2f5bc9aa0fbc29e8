// Stand-in for FirebaseRemoteConfigSettings (obfuscated x8.h_2) and its builder a_2 (minimum fetch interval in seconds).
package x8;

public final class h_2 {
    public final long minimumFetchInterval;

    public h_2(a_2 builder) {
        this.minimumFetchInterval = builder.a;
    }

    public static final class a_2 {
        public long a;
    }
}
