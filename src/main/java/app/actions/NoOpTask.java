/*
 * Runnable whose run method does nothing; running it has no effect.
 */
package app.actions;

public final class NoOpTask implements Runnable {
    @Override
    public final void run() {
    }
}
