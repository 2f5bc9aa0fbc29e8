// Stand-in for Firebase Remote Config's component: gives the default Remote Config.
package com.google.firebase.remoteconfig;

public final class RemoteConfigComponent {
    public static final RemoteConfigComponent instance = new RemoteConfigComponent();
    public final FirebaseRemoteConfig config = new FirebaseRemoteConfig();

    public FirebaseRemoteConfig getDefault() {
        return config;
    }
}
