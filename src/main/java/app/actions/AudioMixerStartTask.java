/*
 * Starts an audio mix: it shows the task dialog with the first item's title and logs
 * "ffmpeg_start" tagged "mixer" on the calling thread. It then runs MixerFfmpegTask with the
 * adapter items on a new thread.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioMixerActivity;

public final class AudioMixerStartTask implements Runnable {
    public final AudioMixerActivity activity;
    /**
     * Passed through to MixerFfmpegTask, where 0 means longest, 1 shortest and any other value
     * first.
     */
    public final int durationMode;

    @Override
    public final void run() {
        AudioMixerActivity activity = this.activity;
        activity.taskDialog.show(activity.adapter.items.get(0).media.getTitle(), 1);
        androidx.lifecycle.e0_2.logEventValue(this.activity, "ffmpeg_start", "mixer");
        new Thread(new MixerFfmpegTask(activity, activity.adapter.items, durationMode)).start();
    }

    public AudioMixerStartTask(AudioMixerActivity activity, int durationMode) {
        this.activity = activity;
        this.durationMode = durationMode;
    }
}
