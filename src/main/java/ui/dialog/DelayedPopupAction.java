/*
 * Runnable that reloads a native ad: it destroys the manager's current ad, then starts a new load.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;

import ads.NativeAdManager;

public final class DelayedPopupAction implements Runnable {
    public final NativeAdManager task;
    public final Context context;

    public DelayedPopupAction(NativeAdManager admobAdTask, Context context) {
        this.task = admobAdTask;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.destroy();
        // The stored context is cast to Activity, so it must be one when this runs.
        this.task.loadAd((Activity) this.context);
    }
}
