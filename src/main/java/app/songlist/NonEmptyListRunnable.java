/*
 * A Runnable whose run does nothing; it is posted when a load returns songs.
 */
package app.songlist;

public final class NonEmptyListRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
