/*
 * Turns ringtone download events into toasts on the recommend screen. On success it also posts an
 * optional follow-up task through the activity's handler. Each event is ignored once the activity
 * is finishing.
 */
package app.actions;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.RecommendActivity;

import app.audio.RingtoneDownloader;
import toast.ToastMaker;

public final class DownloadCallback implements RingtoneDownloader.DownloadListener {
    public final RecommendActivity activity;
    public final Runnable task;

    public DownloadCallback(RecommendActivity activity, Runnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onComplete() {
        // Completion also checks isDestroyed before it shows a toast and posts work, while start
        // and failure check only isFinishing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ToastMaker.make(activity, R.string.label_download_success).show();
        // With a null task, only the toast is shown.
        if (null != task) activity.handler.post(task);
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) return;
        ToastMaker.make(activity, R.string.label_download_1).show();
    }

    @Override
    public void onFailure() {
        if (activity.isFinishing()) return;
        ToastMaker.make(activity, R.string.label_download_fail).show();
    }
}
