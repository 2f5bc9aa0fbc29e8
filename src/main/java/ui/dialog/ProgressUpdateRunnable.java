/*
 * Updates the progress dialog's count text and title; count 2 and total 5 show "(2/5)". It touches
 * views, so it must run on the UI thread after show().
 */
package ui.dialog;

public final class ProgressUpdateRunnable implements Runnable {
    private final ProgressDialogController controller;
    private final int count;
    private final int total;
    private final String title;

    public ProgressUpdateRunnable(ProgressDialogController controller, int count, int total, String title) {
        this.controller = controller;
        this.count = count;
        this.total = total;
        this.title = title;
    }

    @Override
    public void run() {
        controller.countText.setText(new StringBuilder().append("(").append(count).append("/").append(total).append(")").toString());
        controller.titleText.setText(title);
    }
}
