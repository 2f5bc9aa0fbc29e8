/*
 * Posted task that refreshes every row of the audio queue adapter in one range change, so the play
 * states set in onTrackChanged appear. A null adapter or empty list is skipped.
 */
package app.actions;

import java.util.List;

import app.player.AudioQueueItem;

public final class UpdateCountTask implements Runnable {
    public final AudioQueueActivity activity;

    public UpdateCountTask(AudioQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            List<AudioQueueItem> list = activity.adapter.items;
            if (list != null && list.size() > 0) {
                activity.adapter.notifyItemRangeChanged(0, list.size());
            }
        }
    }
}
