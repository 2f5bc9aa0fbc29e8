// Stand-in for FirebaseRemoteConfig: a plain in-memory store; a key with no value reads as 0.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FirebaseRemoteConfig {
    public final Executor executor = Runnable::run;
    public final Map<String, Long> values = new HashMap<>();
    public FirebaseRemoteConfigSettings settings;

    public long getLong(String key) {
        Long value = values.get(key);
        return value == null ? 0L : value;
    }
}
