/*
 * Handles the result of a consent info update on the splash screen. It logs any error, and when
 * ads may be requested it initialises ads and reschedules the timeout task. It then reads the
 * privacy options requirement status and refreshes the options menu when that status is 3.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import app.privacy.ConsentManager;

import consent.ConsentInfoListener;
import consent.ConsentResult;
import consent.PrivacyOptionsStatusUtil;

import schedule.Logger;

public final class SplashConsentListener implements ConsentInfoListener {
    public final SplashActivity activity;
    public final Runnable task;
    public final long delayMillis;

    public SplashConsentListener(SplashActivity activity, Runnable task, long delayMillis) {
        this.activity = activity;
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onConsentInfoUpdate(ConsentResult errorInfo) {
        if (null != errorInfo) Logger.log("SplashActivity " + String.format("%s: %s", errorInfo.errorCode, errorInfo.message));
        if (activity.consentInfo.canRequestAds()) {
            activity.initAds();
            // Removing the task before posting keeps a single pending copy, so it runs once,
            // delayMillis after the latest update.
            activity.handler.removeCallbacks(task);
            activity.handler.postDelayed(task, delayMillis);
        }
        ConsentManager info = activity.consentInfo;
        boolean updated;
        // infoUpdated is read under info.lock, and the result is copied out before the lock is
        // released.
        synchronized (info.lock) {
            updated = info.infoUpdated;
        }
        // Status 1 is used until the consent info has been updated
        int status = !updated ? 1 : PrivacyOptionsStatusUtil.statusFromString(
                info.store.prefs.getString("privacy_options_requirement_status", "UNKNOWN"));
        // Only status 3 calls invalidateOptionsMenu, and a missing stored value converts from
        // "UNKNOWN".
        boolean required = status == 3;
        if (required) activity.invalidateOptionsMenu();
    }

}
