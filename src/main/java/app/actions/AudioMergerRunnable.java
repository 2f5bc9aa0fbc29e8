/*
 * Converts the stored file list with AudioMergerActivity.toSeekItems and passes the result to the
 * activity's player bar as its segments.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;

import java.util.ArrayList;
import java.util.List;

public final class AudioMergerRunnable implements Runnable {
    public final AudioMergerActivity activity;
    public final List files;

    public AudioMergerRunnable(AudioMergerActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        // Only the list reference is kept, so changes made to that list before the run are
        // included.
        activity.playerBar.setSegments(AudioMergerActivity.toSeekItems(files));
    }
}
