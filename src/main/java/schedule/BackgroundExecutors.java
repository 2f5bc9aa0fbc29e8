/*
 * Exposes the shared BackgroundExecutor as a plain Executor.
 */
package schedule;

import java.util.concurrent.Executor;

import executor.BackgroundExecutor;

public final class BackgroundExecutors {
    /**
     * The instance is looked up on each call, not once.
     */
    public static final Executor DEFAULT = runnable -> BackgroundExecutor.getInstance().execute(runnable);
}
