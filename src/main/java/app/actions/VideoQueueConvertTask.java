/*
 * Starts converting the video queue. It shows the progress dialog titled with the first item and
 * sized to the item count, then on the background executor logs an ffmpeg_start event and starts
 * conversion at index 0.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;

import executor.BackgroundExecutor;
import ui.dialog.ProgressDialogController;

public final class VideoQueueConvertTask implements Runnable {
    public final VideoQueueActivity activity;

    public VideoQueueConvertTask(VideoQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialogController dialog = activity.progressDialog;
        int step = activity.adapter.items.size();
        // The queue must be non-empty here, since get(0) throws on an empty list.
        dialog.show(activity.adapter.items.get(0).media.getTitle(), step);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                androidx.lifecycle.e0_2.logEventValue(activity, "ffmpeg_start", "video2mp3");
                VideoQueueActivity.startConversion(activity, activity.adapter.items, 0);
            }
        });
    }
}
