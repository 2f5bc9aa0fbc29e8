/*
 * A Runnable that asks the LikeActivity's helper to download the given track as a ringtone,
 * reporting progress to the supplied listener.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.LikeActivity;

import app.audio.RingtoneDownloader;
import app.state.MediaItem;

public final class StartDownloadTask implements Runnable {
    public final LikeActivity activity;
    public final MediaItem track;
    public final RingtoneDownloader.DownloadListener callback;

    /**
     * The callback is typed as LikeDownloadCallback here and stored as the general listener type.
     */
    public StartDownloadTask(LikeActivity activity, MediaItem track, LikeDownloadCallback callback) {
        this.activity = activity;
        this.track = track;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.helper.downloadRingtone(activity, track, callback);
    }
}
