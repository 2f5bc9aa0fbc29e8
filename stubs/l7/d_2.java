// Stand-in for Firebase core's FirebaseApp (obfuscated l7.d_2): one default app whose component container hands out Remote Config.
package l7;

import x8.l_2;

public final class d_2 {
    public static final d_2 instance = new d_2();
    public final Components d = new Components();

    public static d_2 b() {
        return instance;
    }

    public void a() {
    }

    public static final class Components {
        public <T> T c(Class<T> type) {
            return type == l_2.class ? type.cast(l_2.instance) : null;
        }
    }
}
