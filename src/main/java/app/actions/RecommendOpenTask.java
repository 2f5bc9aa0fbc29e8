/*
 * When run, asks the recommend screen's downloader to fetch the given item as a ringtone and
 * passes on the listener for that download. The item and listener are fixed at construction.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.RecommendActivity;

import app.audio.RingtoneDownloader;
import app.state.MediaItem;

public final class RecommendOpenTask implements Runnable {
    public final RecommendActivity activity;
    public final MediaItem item;
    public final RingtoneDownloader.DownloadListener listener;

    @Override
    public final void run() {
        RecommendActivity activity = this.activity;
        activity.downloader.downloadRingtone(activity, this.item, this.listener);
    }

    public RecommendOpenTask(RecommendActivity activity, MediaItem item, DownloadCallback listener) {
        this.activity = activity;
        this.item = item;
        this.listener = listener;
    }
}
