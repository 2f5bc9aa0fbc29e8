/*
 * Base for ringtone server requests: the constructor gathers device and app identifiers, and
 * toJson turns them into a JSON object that subclasses extend. The advertising id is looked up
 * through AdIdLookup and cached in the static GaidCache.gaid, so later requests reuse it. The
 * constructor falls back to the android_id setting when no id is available. Country and language
 * come from the default locale when the object is built.
 */
package ringtone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import adid.AdIdLookup;

import prefs.GaidCache;

import services.ServicesUnavailableException;

public abstract class RingtoneRequest {
    public String androidVersion;
    public String country;
    public String gaid;
    public int maxResults;
    public String packageName;
    public String versionCode;
    public String language;

    public RingtoneRequest(Context context, int maxResults) {
        // While the cache stays empty, each new request retries the lookup; once an id is stored,
        // later requests skip it.
        if (TextUtils.isEmpty(GaidCache.gaid)) {
            GaidCache.gaid = "";
            String exceptionMsg = null;
            AdIdLookup.Info adInfo = null;
            try {
                adInfo = AdIdLookup.fetch(context);
            } catch (IOException e) {
                exceptionMsg = "IOException";
            } catch (ServicesUnavailableException e) {
                exceptionMsg = "GooglePlayServicesNotAvailableException";
            } catch (Exception e) {
                exceptionMsg = "Exception:" + e.toString();
            }
            // Any failure is logged with a label for the exception type, and the cache stays
            // empty.
            if (exceptionMsg != null) {
                Log.e("getGAID", exceptionMsg);
            } else if (adInfo != null) {
                GaidCache.gaid = adInfo.id;
                Log.w("getGAID", "gaid:" + GaidCache.gaid);
            }
        }
        this.gaid = GaidCache.gaid;
        // Used when no advertising id was found, for example when the lookup failed.
        if (TextUtils.isEmpty(this.gaid)) {
            this.gaid = Settings.System.getString(context.getContentResolver(), "android_id");
        }
        this.packageName = context.getPackageName();
        this.androidVersion = Build.VERSION.SDK_INT + "";
        try {
            // If package info cannot be read, versionCode stays null and is later sent as "null".
            this.versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        this.country = Locale.getDefault().getCountry();
        this.language = Locale.getDefault().getLanguage();
        this.maxResults = maxResults;
    }

    /**
     * Values are stringified with "" + this, so null fields become "null". maxResults and page
     * stay numeric, and page is fixed at 1 unless a subclass overwrites it. A JSONException keeps
     * whatever fields were put before it.
     */
    public JSONObject toJson() {
        JSONObject jbo = new JSONObject();
        try {
            jbo.put("gaid", "" + this.gaid);
            jbo.put("", "" + this.packageName);
            jbo.put("andv", "" + this.androidVersion);
            jbo.put("appc", "" + this.versionCode);
            jbo.put("", "" + this.country);
            jbo.put("", "" + this.language);
            jbo.put("maxResults", this.maxResults);
            jbo.put("page", 1);
        } catch (JSONException e) {

        }
        return jbo;
    }
}
