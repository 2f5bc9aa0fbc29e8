package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioMixerActivity;

import java.util.List;

import app.player.AudioQueueItem;

/**
 * Shows the progress dialog, then mixes the adapter items on a new thread. Needs at least one
 * item.
 */
public final class AudioMixerStartTask implements Runnable {
    public final AudioMixerActivity activity;
    /**
     * 0 gives longest, 1 shortest, any other value first, as read by MixerFfmpegTask.
     */
    public final int durationMode;

    @Override
    public final void run() {
        AudioMixerActivity activity = this.activity;
        activity.taskDialog.show(activity.adapter.items.get(0).media.getTitle(), 1);
        androidx.lifecycle.e0_2.m(this.activity, "ffmpeg_start", "mixer");
        AudioMixerActivity activity1 = this.activity;
        List<AudioQueueItem> items = activity1.adapter.items;
        int mode = this.durationMode;
        int defaultValue = AudioMixerActivity.DEFAULT_VALUE;
        new Thread(new MixerFfmpegTask(activity1, items, mode)).start();
    }

    public AudioMixerStartTask(AudioMixerActivity activity, int i) {
        this.activity = activity;
        this.durationMode = i;
    }
}
