/*
 * Closes the billing screen and, when it was the root of its task, opens the home screen through
 * ActivityLauncher so finishing does not end the task.
 */
package app.actions;

import android.app.Activity;

import com.evtadex.operationmusic.ui.activity.SubBillingActivity;

import launcher.ActivityLauncher;

public final class FinishBillingTask implements Runnable {
    public final SubBillingActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        activity.finish();
        if (activity.isTaskRoot()) {
            ActivityLauncher.launchHome(activity);
        }
    }

    public FinishBillingTask(SubBillingActivity activity) {
        this.activity = activity;
    }
}
