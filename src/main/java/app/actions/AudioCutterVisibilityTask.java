/*
 * Applies a stored visibility value to the activity's nativeLayout view when run, and does nothing
 * while that layout is null.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;

public final class AudioCutterVisibilityTask implements Runnable {
    public final AudioCutterActivity activity;
    public final int visibility;

    public AudioCutterVisibilityTask(AudioCutterActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // nativeLayout is read when the task runs, not when it is built.
        View view = activity.nativeLayout;
        if (null != view) view.setVisibility(visibility);
    }
}
