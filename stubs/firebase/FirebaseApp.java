// Stand-in for Firebase core's FirebaseApp: one default app whose component container hands out Remote Config.
package firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {
    public static final FirebaseApp instance = new FirebaseApp();
    public final Components components = new Components();

    public static FirebaseApp getInstance() {
        return instance;
    }

    public void checkNotDeleted() {
    }

    public static final class Components {
        public <T> T get(Class<T> type) {
            return type == RemoteConfigComponent.class ? type.cast(RemoteConfigComponent.instance) : null;
        }
    }
}
