/*
 * A Runnable whose run does nothing, for callers that require one.
 */
package app.actions;

public final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
