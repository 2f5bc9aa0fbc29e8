package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import consent.ConsentFormListener;
import consent.ConsentResult;

/**
 * Once the consent update is in, shows the form if one is required; its dismissal reaches
 * SplashConsentListener with the same timeout task and delay.
 */
public final class SplashDelayedCallback implements ConsentFormListener {
    public final SplashActivity activity;
    public final Runnable timeoutTask;
    public final long delayMillis;

    public SplashDelayedCallback(SplashActivity activity, SplashActivity.TimeoutTask timeoutTask, long delayMillis) {
        this.activity = activity;
        this.timeoutTask = timeoutTask;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onConsentFormResult(ConsentResult error) {
        activity.consentInfo.loadAndShowConsentFormIfRequired(activity, new SplashConsentListener(activity, timeoutTask, delayMillis));
    }
}
