package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;

/**
 * Shows the progress dialog at once, then converts on a new thread from index 0. Needs at least
 * one item.
 */
public final class AudioMergerStartTask2 implements Runnable {
    public final AudioMergerActivity activity;

    @Override
    public final void run() {
        AudioMergerActivity activity = this.activity;
        activity.progressDialog.show(activity.adapter.items.get(0).media.getTitle(), 1);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                androidx.lifecycle.e0_2.m(AudioMergerStartTask2.this.activity, "ffmpeg_start", "merger");
                AudioMergerActivity activity = AudioMergerStartTask2.this.activity;
                AudioMergerActivity.convertFile(activity, activity.adapter.items, 0);
            }
        }).start();
    }

    public AudioMergerStartTask2(AudioMergerActivity activity) {
        this.activity = activity;
    }
}
