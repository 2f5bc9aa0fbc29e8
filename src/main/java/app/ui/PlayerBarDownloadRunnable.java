/*
 * Defers a ringtone download for a PlayerBar. When run, it calls the bar's downloader with the
 * bar's context, the given media and the progress listener.
 */
package app.ui;

import app.audio.RingtoneDownloader;

import com.evtadex.operationmusic.ui.widget.PlayerBar;

import app.state.MediaItem;

public final class PlayerBarDownloadRunnable implements Runnable {
    public final MediaItem media;

    public final PlayerBar playerBar;

    public final RingtoneDownloader.DownloadListener callback;

    public PlayerBarDownloadRunnable(PlayerBar playerBar, MediaItem media, PlayerBarDownloadCallback callback) {
        this.playerBar = playerBar;
        this.media = media;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.playerBar.downloader.downloadRingtone(this.playerBar.getContext(), this.media, this.callback);
    }
}
