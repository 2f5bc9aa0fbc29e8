/*
 * A Runnable whose run does nothing.
 */
package app.songlist;

public final class IdleRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
