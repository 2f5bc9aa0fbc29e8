package com.evtadex.operationmusic.ui.activity;

/**
 * Passed as the ad callback when nothing should run after the ad.
 */
public final class EmptyRunnable implements Runnable {

    @Override
    public void run() {
        // 空实现，用于AD回调
    }
}
