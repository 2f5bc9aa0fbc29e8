// Stand-in for the consent SDK's consent service: no consent server here, so it answers from the debug settings alone.
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentErrorListener;
import consent.ConsentFormListener;
import consent.ConsentInfoListener;
import consent.ConsentParams;
import consent.ConsentResult;
import consent.PrivacyOptionsStatusUtil;

/**
 * The app's consent state. No consent server is reachable here, so an update finds consent not
 * required, unless the debug settings place the device in the EEA (geography 1): then it is
 * required, and with no form to show, ads may not be requested.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public final Object lock = new Object();
    public boolean infoUpdated;
    public final Store store;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;

    public ConsentManager(Context context) {
        this.context = context.getApplicationContext();
        store = new Store(context.getApplicationContext().getSharedPreferences(ConsentManager.class.getName(), 0));
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return "NOT_REQUIRED".equals(store.prefs.getString("privacy_options_requirement_status", "UNKNOWN"));
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentParams params, final ConsentFormListener onUpdated, ConsentErrorListener onError) {
        boolean eea = params.debugSettings != null && params.debugSettings.debugGeography == 1;
        store.prefs.edit().putString("privacy_options_requirement_status", PrivacyOptionsStatusUtil.statusToString(eea ? 3 : 2)).apply();
        synchronized (lock) {
            infoUpdated = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdated.onConsentFormResult(null);
            }
        });
    }

    public void loadAndShowConsentFormIfRequired(Activity activity, ConsentInfoListener onDismissed) {
        onDismissed.onConsentInfoUpdate(canRequestAds() ? null : new ConsentResult(1, "No consent form available"));
    }

    public static final class Store {
        public final SharedPreferences prefs;

        public Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
