/*
 * Carries a command's name, origin and params for the session worker. run ignores them, so posting
 * it does nothing.
 */
package app.measurement;

import android.os.Bundle;

/** Sends a named command to the session (nothing listens here). */
public final class SendCommandTask implements Runnable {
    public final SessionCore core;
    public final String name;
    public final String origin;
    public final Bundle params;

    public SendCommandTask(SessionCore core, String name, String origin, Bundle params) {
        this.core = core;
        this.name = name;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public void run() {
    }
}
