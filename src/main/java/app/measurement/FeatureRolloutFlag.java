/*
 * Exposes one config flag, built once in the static initializer against the config content URI
 * with default true. isEnabled reads its current value, and onInit does nothing.
 */
package app.measurement;

import android.net.Uri;

public final class FeatureRolloutFlag implements FeatureRolloutFlags {
    public static final ConfigFlag rolloutFlag;

    static {
        Uri uri = ConfigUris.getContentUri();
        rolloutFlag = new ConfigFlagFactory(uri, false, true).createFlag("measurement.client.firebase_feature_rollout.v1.enable", true);
    }

    @Override // app.measurement.FeatureRolloutFlags
    public final void onInit() {
    }

    @Override // app.measurement.FeatureRolloutFlags
    public final boolean isEnabled() {
        // The cast assumes the flag was created with a Boolean value, as the true default above
        // makes it.
        return ((Boolean) rolloutFlag.getValue()).booleanValue();
    }
}
