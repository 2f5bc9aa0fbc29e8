/*
 * Finishes the splash screen when run, unless the activity is already finishing or destroyed, in
 * which case nothing happens at all.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

public final class FinishSplashTask implements Runnable {
    public final SplashActivity activity;

    public FinishSplashTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.finish();
        }
    }
}
