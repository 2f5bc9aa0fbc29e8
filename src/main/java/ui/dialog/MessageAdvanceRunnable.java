/*
 * Runnable that advanceMessage posts to itself; it calls advanceMessage again with the same index
 * array, so the message rotation continues.
 */
package ui.dialog;

public final class MessageAdvanceRunnable implements Runnable {
    private final ProgressDialogController controller;
    private final int[] index;

    public MessageAdvanceRunnable(ProgressDialogController controller, int[] index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        ProgressDialogController.advanceMessage(controller, index);
    }
}
