/*
 * Reports ringtone download progress for a PlayBarView as toasts, and hides the bar's download
 * icon once the downloaded file is on disk.
 */
package app.ui;

import android.view.View;

import app.audio.RingtoneDownloader;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import util.FileUtils;
import toast.ToastMaker;

public final class PlayBarDownloadCallback implements RingtoneDownloader.DownloadListener {
    public final PlayBarView playBarView;

    public PlayBarDownloadCallback(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onFailure() {
        // Each callback shows its toast only while the view is still attached to a window;
        // otherwise it does nothing.
        if (this.playBarView.isAttachedToWindow()) {
            ToastMaker.make(this.playBarView.getContext(), R.string.label_download_fail).show();
        }
    }

    @Override
    public final void onStart() {
        if (this.playBarView.isAttachedToWindow()) {
            ToastMaker.make(this.playBarView.getContext(), R.string.label_download_1).show();
        }
    }

    @Override
    public final void onComplete() {
        if (this.playBarView.isAttachedToWindow()) {
            ToastMaker.make(this.playBarView.getContext(), R.string.label_download_success).show();
            // The success toast always shows for an attached view, but the icon is hidden only if
            // the media file now exists.
            if (FileUtils.exists(this.playBarView.media.getMediaPath())) {
                this.playBarView.downloadIcon.setVisibility(View.GONE);
            }
        }
    }
}
