package app.actions;

/**
 * Runnable whose run does nothing; running or posting it has no effect.
 */
public final class NoOpTask3 implements Runnable {
    @Override
    public final void run() {
    }
}
