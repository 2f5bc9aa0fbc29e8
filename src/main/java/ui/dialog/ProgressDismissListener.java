/*
 * Stops the Lottie icon animation when the progress dialog is dismissed; show() assigns lottieIcon
 * before registering this listener.
 */
package ui.dialog;

import android.content.DialogInterface;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    private final ProgressDialogController progressDialog;

    public ProgressDismissListener(ProgressDialogController progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        progressDialog.lottieIcon.cancelAnimation();
    }
}
