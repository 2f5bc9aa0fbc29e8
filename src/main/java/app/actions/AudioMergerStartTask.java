/*
 * Starts an audio merge: it shows the progress dialog with the first item's media title, then on a
 * new thread logs an "ffmpeg_start" event tagged "merger" and converts the adapter's items
 * starting at index 0.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;

public final class AudioMergerStartTask implements Runnable {
    public final AudioMergerActivity activity;

    @Override
    public final void run() {
        AudioMergerActivity activity = this.activity;
        // get(0) needs at least one item in the adapter.
        activity.progressDialog.show(activity.adapter.items.get(0).media.getTitle(), 1);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                androidx.lifecycle.e0_2.logEventValue(AudioMergerStartTask.this.activity, "ffmpeg_start", "merger");
                AudioMergerActivity activity = AudioMergerStartTask.this.activity;
                AudioMergerActivity.convertFile(activity, activity.adapter.items, 0);
            }
        }).start();
    }

    public AudioMergerStartTask(AudioMergerActivity activity) {
        this.activity = activity;
    }
}
