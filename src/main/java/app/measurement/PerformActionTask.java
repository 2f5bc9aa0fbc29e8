/*
 * Carries an action's origin, name, params and user flag to the session worker. run does nothing
 * with them, so posting it only takes a turn on the worker.
 */
package app.measurement;

import android.os.Bundle;

/** Performs a named action on the session (nothing listens here). */
public final class PerformActionTask implements Runnable {
    public final SessionCore core;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromUser;

    public PerformActionTask(SessionCore core, String origin, String name, Bundle params, boolean fromUser) {
        this.core = core;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromUser = fromUser;
    }

    @Override
    public void run() {
    }
}
