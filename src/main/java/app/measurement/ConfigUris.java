package app.measurement;

import android.net.Uri;

/** Where the measurement flags are read from. */
public final class ConfigUris {
    public static Uri getContentUri() {
        return Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");
    }
}
