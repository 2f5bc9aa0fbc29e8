/*
 * A Runnable that does nothing, used as AudioSelectActivity's post-ad task.
 */
package com.evtadex.operationmusic.ui.activity;

public final class ReadyRunnable implements Runnable {
    @Override
    public final void run() {
        // intentionally empty
    }
}
