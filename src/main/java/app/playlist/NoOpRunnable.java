/*
 * Runnable that does nothing, for calls that require a callback.
 */
package app.playlist;

public final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
        // Do nothing.
    }
}
