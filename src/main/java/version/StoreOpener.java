/*
 * Tries the market scheme first; when that start throws, the same page opens as a web address.
 */
package version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page, where the new version is. */
final class StoreOpener {
    static void open(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            // Reached on any exception from the first attempt, not only a missing store app.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
