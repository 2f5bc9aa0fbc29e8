/*
 * Starts a conversion run. It shows the task dialog with the first queued item's title and the
 * queue size, then calls convertItem from index 0 on a new thread.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;

public final class FormatSwitchStartTask implements Runnable {
    public final FormatSwitchActivity activity;

    public FormatSwitchStartTask(FormatSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The queue must hold at least one item, because get(0) throws on an empty list.
        activity.taskDialog.show(activity.adapter.items.get(0).media.getTitle(), activity.adapter.items.size());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                androidx.lifecycle.e0_2.logEventValue(activity, "ffmpeg_start", "switch");
                // Conversion runs off the calling thread and receives the shared item list with
                // start index 0.
                FormatSwitchActivity.convertItem(activity, activity.adapter.items, 0);
            }
        });
        worker.start();
    }
}
