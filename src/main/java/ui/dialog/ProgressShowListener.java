/*
 * Runs the given start runnable once the dialog is shown, which starts the message rotation.
 */
package ui.dialog;

import android.content.DialogInterface;

public final class ProgressShowListener implements DialogInterface.OnShowListener {
    private final Runnable startRunnable;

    public ProgressShowListener(ProgressStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        startRunnable.run();
    }
}
