package com.evtadex.operationmusic.ui.activity;

/**
 * Callback that does nothing, for calls that require a Runnable.
 */
public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {

    }
}
