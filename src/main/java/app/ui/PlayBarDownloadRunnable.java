/*
 * Defers a ringtone download for a PlayBarView. When run, it calls the bar's downloader with the
 * bar's context, the given media and the listener that reports progress.
 */
package app.ui;

import app.audio.RingtoneDownloader;

import com.evtadex.operationmusic.ui.widget.PlayBarView;

import app.state.MediaItem;

public final class PlayBarDownloadRunnable implements Runnable {
    public final MediaItem media;

    public final PlayBarView playBarView;

    public final RingtoneDownloader.DownloadListener callback;

    public PlayBarDownloadRunnable(PlayBarView playBarView, MediaItem media, PlayBarDownloadCallback callback) {
        this.playBarView = playBarView;
        this.media = media;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.playBarView.ringtoneDownloader.downloadRingtone(this.playBarView.getContext(), this.media, this.callback);
    }
}
