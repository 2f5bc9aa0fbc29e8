/*
 * Starts a download of one MediaItem through the search activity's ringtoneDownloader. It passes
 * the activity as context and the stored callback, so the start, success and failure events reach
 * SearchDownloadCallback.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.SearchActivity;

import app.audio.RingtoneDownloader;
import app.state.MediaItem;

public final class SearchDownloadTask implements Runnable {
    public final SearchActivity activity;
    public final MediaItem item;
    public final RingtoneDownloader.DownloadListener callback;

    public SearchDownloadTask(SearchActivity activity, MediaItem item, SearchDownloadCallback callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.ringtoneDownloader.downloadRingtone(activity, item, callback);
    }
}
