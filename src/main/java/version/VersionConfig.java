package version;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import firebase.FirebaseApp;

/** Version numbers from Remote Config; a key with no value reads as 0. */
public final class VersionConfig {
    public static int getInt(Context context, String key) {
        return (int) FirebaseApp.getInstance().components.get(RemoteConfigComponent.class).getDefault().getLong(key);
    }
}
