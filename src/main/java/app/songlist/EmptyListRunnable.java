/*
 * A Runnable whose run does nothing; it is posted when a load returns no songs.
 */
package app.songlist;

public final class EmptyListRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
