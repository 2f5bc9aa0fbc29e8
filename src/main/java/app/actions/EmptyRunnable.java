/*
 * A Runnable whose run does nothing, for callers that need a task but have no work to give it.
 */
package app.actions;

public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        // Do nothing
    }
}
