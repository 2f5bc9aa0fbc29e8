// Stand-in for Firebase Remote Config's component (obfuscated x8.l_2): gives the default Remote Config.
package x8;

public final class l_2 {
    public static final l_2 instance = new l_2();
    public final c_2 config = new c_2();

    public c_2 c() {
        return config;
    }
}
