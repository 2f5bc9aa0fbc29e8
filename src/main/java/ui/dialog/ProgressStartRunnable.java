/*
 * Starts message rotation at the first message by passing advanceMessage a fresh index array
 * holding zero.
 */
package ui.dialog;

public final class ProgressStartRunnable implements Runnable {
    private final ProgressDialogController dialogHolder;

    public ProgressStartRunnable(ProgressDialogController dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void run() {
        ProgressDialogController.advanceMessage(dialogHolder, new int[1]);
    }
}
