package app.measurement;

import android.net.Uri;

/** Makes flags read from one config source; a flag holds its default. */
public final class ConfigFlagFactory {
    public final Uri uri;

    public ConfigFlagFactory(Uri uri, boolean skipCache, boolean autoPrefix) {
        this.uri = uri;
    }

    public ConfigFlag createFlag(String name, boolean defaultValue) {
        return new ConfigFlag(name, defaultValue);
    }
}
