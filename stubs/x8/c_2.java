// Stand-in for FirebaseRemoteConfig (obfuscated x8.c_2): a plain in-memory store; a key with no value reads as 0.
package x8;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class c_2 {
    public final Executor b = Runnable::run;
    public final Map<String, Long> values = new HashMap<>();
    public h_2 settings;

    public long getLong(String key) {
        Long value = values.get(key);
        return value == null ? 0L : value;
    }
}
