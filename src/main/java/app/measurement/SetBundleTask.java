package app.measurement;

import android.os.Bundle;

/** Applies a bundle of settings to the session (none are kept here). */
public final class SetBundleTask implements Runnable {
    public final SessionCore core;
    public final Bundle bundle;

    public SetBundleTask(SessionCore core, Bundle bundle) {
        this.core = core;
        this.bundle = bundle;
    }

    @Override
    public void run() {
    }
}
