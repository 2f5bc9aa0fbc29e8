/*
 * Runnable that, when run, makes the player activity bind its audio service; it holds nothing
 * beyond the activity.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

public final class AudioPlayerInitTask implements Runnable {
    public final AudioPlayerActivity activity;

    public AudioPlayerInitTask(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bindAudioService();
    }
}
