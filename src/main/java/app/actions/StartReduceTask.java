/*
 * Starts reducing the source audio. It shows the loading view with the track title, then works on
 * a new thread. There it logs an ffmpeg_start event, copies the chosen bitrate and sampling rate
 * into the reduce controller, and encodes either the original path or a temp copy.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import app.audio.AudioEditor;

public final class StartReduceTask implements Runnable {
    public final ReduceMusicActivity activity;

    public StartReduceTask(ReduceMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sourceItem != null) {
            activity.loadingView.show(activity.sourceItem.getTitle(), 1);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                androidx.lifecycle.e0_2.logEventValue(activity, "ffmpeg_start", "reduce");
                if (activity.sourceItem != null) {
                    // The controller reads these values when it encodes, so they are set before
                    // either encoding route below.
                    activity.reduceController.bitrate = activity.reduceItemView.getBitrate();
                    activity.reduceController.quality = activity.reduceItemView.getSamplingRate();
                    // Paths with spaces are copied to the temp dir before encoding
                    if (activity.sourceItem.getMediaPath().contains(" ")) {
                        AudioEditor.copyToDir(activity.sourceItem.getMediaPath(), AudioEditor.getTempDir(activity), new ReducePathListener(activity));
                    } else {
                        activity.reduceController.encode(activity.sourceItem.getMediaPath());
                    }
                }
            }
        }).start();
    }
}
