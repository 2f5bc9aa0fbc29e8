/*
 * On a consent error, logs the error code and message with a SplashActivity prefix, then
 * reschedules the timeout task on the activity's handler after delayMillis.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import consent.ConsentErrorListener;
import consent.ConsentResult;

import schedule.Logger;

public final class SplashRetryListener implements ConsentErrorListener {

    public final SplashActivity activity;
    public final Runnable task;
    public final long delayMillis;

    public SplashRetryListener(SplashActivity activity, SplashActivity.TimeoutTask task, long delayMillis) {
        this.activity = activity;
        this.task = task;
        this.delayMillis = delayMillis;
    }

    public void onError(ConsentResult info) {
        Logger.log("SplashActivity " + String.format("%s: %s", info.errorCode, info.message));
        // Removing the task first leaves a single pending copy, so repeated errors push the run
        // back instead of queuing extra runs.
        activity.handler.removeCallbacks(task);
        activity.handler.postDelayed(task, delayMillis);
    }
}
