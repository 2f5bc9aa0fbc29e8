/*
 * Sends process lifecycle events to AppOpenManager by direct call instead of reflection. Only
 * ON_START reaches it, at most once per dispatch when a logger is supplied.
 */
package com.evtadex.operationmusic.manager.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY passes are skipped because the manager has no handler for every event.
        if (onAny) return;
        if (event == Lifecycle.Event.ON_START) {
            // approveCall returns false if onStart was already called for this event; with no
            // logger, the call always goes through.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
        }
    }
}
