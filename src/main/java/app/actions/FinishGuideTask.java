/*
 * Finishes the guide screen when run, skipping the call if the activity is already finishing or
 * destroyed, so a late or repeated run does nothing.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.GuideActivity;

public final class FinishGuideTask implements Runnable {
    public final GuideActivity activity;

    public FinishGuideTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.finish();
        }
    }
}
