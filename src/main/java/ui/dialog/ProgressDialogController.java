/*
 * Drives a non-cancelable progress dialog with a progress bar, percent text, "(n/total)" count,
 * title, Lottie icon and rotating message. show() builds and shows the dialog; its show listener
 * starts advanceMessage, which reposts itself every 2000 ms while the dialog is showing. The
 * cancel icon calls the CancelListener, and dismissal stops the Lottie animation. All view fields
 * stay null until show() runs.
 */
package ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evtadex.operationmusic.R;
import launcher.ActivityLauncher;

public final class ProgressDialogController {
    /**
     * Null until show(); both dismiss methods check for that.
     */
    public AlertDialog dialog;
    public Context context;
    public CancelListener cancelListener;

    public LinearProgressIndicator progressBar;
    public TextView messageText;
    public TextView progressText;
    public TextView countText;
    public TextView titleText;
    public LottieAnimationView lottieIcon;

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so
     * dismissSafely runs its work on that thread.
     */
    public Handler handler = new Handler();
    /**
     * The three messages shown in turn by advanceMessage.
     */
    public static int[] messageIds = new int[]{R.string.label_progress_dialog_txt1, R.string.label_progress_dialog_txt2, R.string.label_progress_dialog_txt3};

    /**
     * Shows messageIds[index] and advances the index, wrapping once it reaches the array length:
     * 0, 1, 2, then 3 resets to 0. The loop ends when the dialog stops showing, and posting
     * through messageText keeps each step on the UI thread.
     */
    public static void advanceMessage(final ProgressDialogController holder, final int[] currentIndex) {
        if (holder.dialog.isShowing()) {
            if (currentIndex[0] >= messageIds.length) {
                currentIndex[0] = 0;
            }
            holder.messageText.setText(holder.context.getResources().getString(messageIds[currentIndex[0]]));
            currentIndex[0] += 1;
            if (holder.dialog.isShowing()) {
                holder.messageText.postDelayed(new MessageAdvanceRunnable(holder, currentIndex), 2000);
            }
        }
    }

    /**
     * context must be an Activity or the cast throws; count starts at "(1/total)", and the dialog
     * field is set even when the activity is finishing and nothing is shown.
     */
    public void show(String title, int total) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_layout, null, false);
        messageText = view.findViewById(R.id.txt);
        Activity activity = (Activity)context;
        ProgressStartRunnable showListener = new ProgressStartRunnable(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Back presses and outside taps cannot close it; only the cancel icon's listener or the
        // dismiss methods do.
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Registered before show() so the message rotation starts once the dialog appears.
        dialog.setOnShowListener(new ProgressShowListener(showListener));
        if (!activity.isFinishing()) {
            dialog.show();
        }
        this.dialog = dialog;
        ImageView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener(this));
        progressBar = view.findViewById(R.id.progressBar);
        // Max 100 matches the percentage text written by setProgressValue.
        progressBar.setMax(100);
        progressText = view.findViewById(R.id.progress);
        countText = view.findViewById(R.id.count);
        titleText = view.findViewById(com.coder.ffmpeg.R.id.title);
        countText.setText("(1/" + total +")");
        titleText.setText(title);
        lottieIcon = view.findViewById(com.coder.ffmpeg.R.id.icon);
        dialog.setOnDismissListener(new ProgressDismissListener(this));
    }

    public ProgressDialogController(Context context, CancelListener cancelListener) {
        this.context = context;
        this.cancelListener = cancelListener;
    }

    /**
     * Posts the dismissal to the handler's thread and skips it when the dialog is absent or not
     * showing, or when its activity is finishing.
     */
    public void dismissSafely() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    Context context = dialog.getContext();
                    Activity a = ActivityLauncher.activityOf(context);
                    boolean isDismissible = true;
                    // A null activity from activityOf leaves dismissal allowed.
                    if (a != null && a.isFinishing()) {
                        isDismissible = false;
                    }
                    if (dialog.isShowing() && isDismissible) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
    
    /**
     * Runs on the caller's thread, unlike dismissSafely, and ignores any exception thrown by
     * dismiss.
     */
    public void dismiss() {
        if (dialog != null) {
            Context context = dialog.getContext();
            Activity a = ActivityLauncher.activityOf(context);
            boolean isDismissible = true;
            if (a != null && a.isFinishing()) {
                isDismissible = false;
            }
            if (dialog.isShowing() && isDismissible) {
                try {
                    dialog.dismiss();
                } catch(Exception ex) {}
            }
        }
    }

    /**
     * Does nothing before show(); values are not clamped, so the caller supplies 0 to 100.
     */
    public void setProgressValue(int value) {
        if(progressBar != null) {
            progressBar.setProgress(value);
            progressText.setText(value + "%");
        }
    }

    /**
     * Called by CancelClickListener when the cancel icon is tapped.
     */
    public interface CancelListener {
        void onCancel();
    }
}
