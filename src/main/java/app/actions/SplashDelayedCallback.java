package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import consent.ConsentFormListener;

/**
 * Only stores the activity, timeout task and delay. The constructor requires a
 * SplashActivity.TimeoutTask, but the field is a plain Runnable.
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
}
