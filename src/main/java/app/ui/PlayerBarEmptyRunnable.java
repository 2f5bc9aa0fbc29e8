/*
 * Runnable whose run method does nothing.
 */
package app.ui;

public final class PlayerBarEmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
