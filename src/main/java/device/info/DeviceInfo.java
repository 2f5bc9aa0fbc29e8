/*
 * Gathers device and app facts into public fields when constructed: an advertising id cached in
 * the static AdIdStore.gaid across instances, with the android_id setting as fallback, plus
 * package name, SDK level, version code and default locale. AdIdLookup.fetch runs only while the
 * cached id is null or empty, so a failed lookup is retried by the next construction.
 */
package device.info;

import adid.AdIdStore;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import adid.AdIdLookup;
import services.ServicesUnavailableException;

public abstract class DeviceInfo {
    public String osVersion;
    public String versionCode;
    public String countryCode;
    public String languageCode;
    public String packageName;
    public String advertisingId;
    public int mode;
    public DeviceInfo(Context context) {
        if (TextUtils.isEmpty(AdIdStore.gaid)) {
            // Set to empty first so a failed lookup leaves "" rather than null; the check above
            // still treats "" as empty.
            AdIdStore.gaid = "";
            AdIdLookup.Info adInfo = null;
            // Default tag, logged for ServicesUnavailableException; the other catches overwrite
            // it.
            String errorTag = "GooglePlayServicesNotAvailableException";
            try {
                adInfo = AdIdLookup.fetch(context);
            } catch (IOException e) {
                errorTag = "IOException";
                Log.e("getGAID", errorTag);
            } catch (ServicesUnavailableException e) {
                Log.e("getGAID", errorTag);
            } catch (Exception e) {
                errorTag = "Exception:" + e.toString();
                Log.e("getGAID", errorTag);
            }
            if (adInfo != null) {
                AdIdStore.gaid = adInfo.id;
                Log.w("getGAID", "gaid:" + AdIdStore.gaid);
            }
        }
        this.advertisingId = AdIdStore.gaid;
        if (TextUtils.isEmpty(advertisingId)) {
            // An empty or null advertising id falls back to the android_id system setting.
            advertisingId = Settings.System.getString(context.getContentResolver(), "android_id");
        }

        this.packageName = context.getPackageName();
        // For example SDK level 33 becomes "33".
        this.osVersion = Build.VERSION.SDK_INT + "";

        try {
            // versionCode stays null if the package lookup throws.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {}
        this.countryCode = Locale.getDefault().getCountry();
        this.languageCode = Locale.getDefault().getLanguage();
        this.mode = -1;
    }
}
