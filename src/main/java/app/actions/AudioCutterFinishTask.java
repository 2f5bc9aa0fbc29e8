/*
 * Finishes the cutter activity when run, and if that activity is the root of its task, calls
 * ActivityLauncher.launchHome with it.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;

import launcher.ActivityLauncher;

public final class AudioCutterFinishTask implements Runnable {
    public final AudioCutterActivity activity;

    public AudioCutterFinishTask(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        if (activity.isTaskRoot()) ActivityLauncher.launchHome(activity);
    }
}
