/*
 * Reports ringtone download progress to LikeActivity with toasts, skipping them once the activity
 * is finishing. On success it also posts the optional completion runnable through the activity's
 * handler, but only while the activity is neither finishing nor destroyed.
 */
package app.actions;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.LikeActivity;

import app.audio.RingtoneDownloader;
import toast.ToastMaker;

public final class LikeDownloadCallback implements RingtoneDownloader.DownloadListener {
    public final LikeActivity activity;
    public final Runnable completion;

    public LikeDownloadCallback(LikeActivity activity, Runnable completion) {
        this.activity = activity;
        this.completion = completion;
    }

    @Override
    public void onStart() {
        if (!activity.isFinishing()) {
            ToastMaker.makeText(activity, R.string.label_download_1).show();
        }
    }

    @Override
    public void onComplete() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ToastMaker.makeText(activity, R.string.label_download_success).show();
            if (completion != null) {
                activity.handler.post(completion);
            }
        }
    }

    @Override
    public void onFailure() {
        if (!activity.isFinishing()) {
            ToastMaker.makeText(activity, R.string.label_download_fail).show();
        }
    }
}
