/*
 * Reports a search screen ringtone download with toasts for start, success and failure. Each toast
 * is skipped once the activity is finishing. Success and failure also skip a destroyed activity,
 * so a late callback shows nothing on a closed screen.
 */
package app.actions;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.SearchActivity;

import app.audio.RingtoneDownloader;
import toast.ToastMaker;

public final class SearchDownloadCallback implements RingtoneDownloader.DownloadListener {
    public final SearchActivity activity;
    public final Runnable onDone;

    public SearchDownloadCallback(SearchActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onStart() {

        // Only isFinishing is checked here, while onComplete and onFailure also check isDestroyed.
        if (!activity.isFinishing()) {
            ToastMaker.make(activity, R.string.label_download_1).show();
        }
    }

    @Override
    public void onComplete() {
        if ((!activity.isFinishing())) {
            if (!activity.isDestroyed()) {
                ToastMaker.make(activity, R.string.label_download_success).show();
                // onDone is optional. It is posted through handler, after the success toast, and
                // only on success.
                if (onDone != null) {
                    activity.handler.post(onDone);
                }
            }
        }
    }

    @Override
    public void onFailure() {
        if ((!activity.isFinishing())) {
            if (!activity.isDestroyed()) {
                ToastMaker.make(activity, R.string.label_download_fail).show();
            }
        }
    }
}
