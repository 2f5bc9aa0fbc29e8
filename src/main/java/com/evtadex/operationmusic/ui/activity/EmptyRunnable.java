package com.evtadex.operationmusic.ui.activity;

/**
 * Callback that does nothing, for calls that require a Runnable.
 * Passed as the ad callback when nothing should run after the ad.
 */
public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
        // 空实现，用于AD回调
    }
}
