/*
 * Starts a new thread for each submission to call FeedbackSender, then posts a success or failure
 * toast back to the activity's UI thread.
 */
package prompts;

import android.app.Activity;
import android.widget.Toast;

import com.evtadex.operationmusic.R;

import feedback.FeedbackSender;

/** Sends the feedback off the main thread and tells the user how it went. */
public final class FeedbackHandler {
    public final Activity activity;

    public FeedbackHandler(Activity activity) {
        this.activity = activity;
    }

    public void onSubmit(final String text, final int star) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the worker thread, and its boolean result picks the toast text.
                final boolean sent = FeedbackSender.send(activity, text, star);
                // Toasts are shown from the UI thread, so the result is handed back through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, sent ? R.string.label_feedback_sent : R.string.label_feedback_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
