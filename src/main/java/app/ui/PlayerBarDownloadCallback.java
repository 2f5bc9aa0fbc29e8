/*
 * Reports ringtone download progress for a PlayerBar as toasts, and marks its download icon as
 * downloaded once the playlist item's file exists.
 */
package app.ui;

import app.audio.RingtoneDownloader;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayerBar;

import util.FileUtils;
import toast.ToastMaker;

public final class PlayerBarDownloadCallback implements RingtoneDownloader.DownloadListener {
    public final PlayerBar playerBar;

    public PlayerBarDownloadCallback(PlayerBar playerBar) {
        this.playerBar = playerBar;
    }

    @Override
    public final void onFailure() {
        // Each callback shows its toast only while the bar is still attached to a window.
        if (this.playerBar.isAttachedToWindow()) {
            ToastMaker.make(this.playerBar.getContext(), R.string.label_download_fail).show();
        }
    }

    @Override
    public final void onStart() {
        if (this.playerBar.isAttachedToWindow()) {
            ToastMaker.make(this.playerBar.getContext(), R.string.label_download_1).show();
        }
    }

    @Override
    public final void onComplete() {
        if (this.playerBar.isAttachedToWindow()) {
            ToastMaker.make(this.playerBar.getContext(), R.string.label_download_success).show();
            // The icon changes only if the file of the bar's current playlist item, not the
            // downloaded media argument, is present.
            if (FileUtils.exists(this.playerBar.playlistItem.media.getMediaPath())) {
                this.playerBar.downloadIcon.setImageResource(R.mipmap.downloaded);
            }
        }
    }
}
