package app.actions;

import com.evtadex.operationmusic.ui.activity.SearchActivity;

import app.audio.RingtoneDownloader;
import app.state.MediaItem;

/**
 * Starts a ringtone download for one search result when run.
 */
public final class SearchDownloadTask implements Runnable {
    public final SearchActivity activity;
    public final MediaItem task;
    public final RingtoneDownloader.DownloadListener callback;

    public SearchDownloadTask(SearchActivity activity, MediaItem task, SearchDownloadCallback callback) {
        this.activity = activity;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback receives the start, completion and failure of this download.
        activity.ringtoneDownloader.downloadRingtone(activity, task, callback);
    }
}
